/*
 * Reacts to call events from the engine by updating unread and monthly counters in SettingStore
 * and recording the call through ActionReporter. Some events also send an auto-reply SMS or open a
 * dialog. Only source 2 is handled: eventType picks the branch, blocked decides whether counters
 * grow, and subType refines type 1. onCallBack returns 0 in every case.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.DoubleCallDialog;
import com.tencent.tmsecure.dao.AbstractAresEngineDao;
import com.tencent.tmsecure.entity.TelephonyEntity;
import com.tencent.tmsecure.service.IAresEngineListener;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

public final class CallEventListener implements IAresEngineListener {
    private AbstractAresEngineDao dao;
    private ActionReporter stats;
    private SettingStore sts;

    public CallEventListener() {
        stats = ActionReporter.getInstance();
        sts = ServiceFacade.getSettings();
        dao = ManagerCreator.getManager(AresEngineManager.class).getAresEngineDao();
    }

    @Override
    public final int onCallBack(int source, int eventType, TelephonyEntity telephonyEntity, boolean blocked, int subType, Object extra) {
        switch (source) {
            case 2:
                switch (eventType) {
                    case 0:
                        // For a blocked call, an auto reply goes out only when all of these hold:
                        // the number has more than two characters, the DAO's holdoff mode is 0,
                        // auto reply is on and its text is not empty. If any condition fails,
                        // control just reaches the break.
                        if (blocked) {
                            sts.setUnreadCallLogs(sts.getUnreadCallLogs() + 1);
                            sts.setMonthCallBlockingCounter(sts.getMonthCallBlockingCounter() + 1);
                            stats.recordCall(1, telephonyEntity);
                            String phoneNum = telephonyEntity.phoneNum;
                            if (!(phoneNum == null || phoneNum.length() <= 2)) {
                                if (!(dao.getHoldoffMode() != 0)) {
                                    if (sts.isAutoReplyStatus()) {
                                        String autoReplyContent = sts.getAutoReplyContent();
                                        if (autoReplyContent.length() > 0) {
                                            SmsSender.send(phoneNum, autoReplyContent);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 1:
                        // subType 1 counts an unread secure call log and records it. subType 3
                        // flushes stats only when private-space call notification is on and secure
                        // call mode is 0. Any other subType does nothing.
                        if (subType != 1) {
                            if (subType != 3) {
                                break;
                            } else if (sts.isPrivateSpaceCallNotification() && sts.getSecureCallMode() == 0) {
                                stats.flushStats();
                                break;
                            }
                        } else {
                            sts.setUnreadSecureCallLogs(sts.getUnreadSecureCallLogs() + 1);
                            stats.recordCallLog(telephonyEntity);
                            break;
                        }
                        break;
                    case 2:
                        // Counters grow only when the call was blocked, but the missed call is
                        // always recorded and the dialog always opens.
                        if (blocked) {
                            sts.setUnreadCallLogs(sts.getUnreadCallLogs() + 1);
                            sts.setMonthCallBlockingCounter(sts.getMonthCallBlockingCounter() + 1);
                        }
                        stats.recordMissedCall(telephonyEntity.phoneNum);
                        // A one-ring call (DoubleCallFilter): offer to blacklist the caller.
                        Context context = BelnoNorApplication.getAppContext();
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context rather than from an activity.
                        context.startActivity(new Intent(context, DoubleCallDialog.class)
                                .putExtra("phone_number", telephonyEntity.phoneNum).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case 3:
                        if (blocked) {
                            sts.setUnreadCallLogs(sts.getUnreadCallLogs() + 1);
                            sts.setMonthCallBlockingCounter(sts.getMonthCallBlockingCounter() + 1);
                        }
                        // The blocked call record is made whether or not blocked is set; only the
                        // counters depend on it.
                        stats.recordBlockedCall(telephonyEntity.phoneNum);
                        break;
                }
        }
        // Any other source or event type also ends here with 0.
        return 0;
    }
}
