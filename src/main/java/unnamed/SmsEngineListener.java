/*
 * Receives callbacks from the SMS engine and routes them to counters, the action reporter and the
 * SMS report manager. Only type 0 is handled. Action 0 updates the monthly blocking counter and
 * passes match results on, action 1 flushes the reporter and action 2 checks the no-charge caches.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tencent.tccdb.MMatchSysResult;
import com.tencent.tmsecure.entity.SmsEntity;
import com.tencent.tmsecure.entity.TelephonyEntity;
import com.tencent.tmsecure.service.IAresEngineListener;

public final class SmsEngineListener implements IAresEngineListener {
    private ActionReporter telephonyRecorder;
    private SmsReportManager smsHelper;
    private SettingStore settings;


    public SmsEngineListener(Context context) {
        this.telephonyRecorder = ActionReporter.getInstance();
        this.smsHelper = new SmsReportManager();
        this.settings = ServiceFacade.getSettings();
    }

    @Override
    public final int onCallBack(int type, int action, TelephonyEntity entity, boolean result, int errCode, Object extraInfo) {
        if (type == 0) {
            switch (action) {
                case 0:
                    // When result is true, the monthly blocking counter goes up by one and the
                    // entity is reported as event 2.
                    if (result) {
                        settings.setMonthSmsBlockingCounter(settings.getMonthSmsBlockingCounter() + 1);
                        telephonyRecorder.reportEvent(2, entity);
                    }

                    // extraInfo must be an MMatchSysResult and entity an SmsEntity here, or the
                    // casts throw ClassCastException.
                    if (extraInfo != null) {
                        if (result) {
                            SmsLogItem log = SmsReportManager.buildReport((SmsEntity) entity, (MMatchSysResult) extraInfo, true);
                            SmsReportManager dh = this.smsHelper;
                            // Any pending message 3 on the report manager's handler is removed
                            // before the built log is queued as message 2.
                            dh.handler.removeMessages(3);
                            Message msg = dh.handler.obtainMessage(2);
                            msg.obj = log;
                            msg.sendToTarget();
                        } else {
                            // When result is false, the match result, number and body go to
                            // scheduleUnblockCheck instead.
                            smsHelper.scheduleUnblockCheck((MMatchSysResult) extraInfo, entity.phoneNum, ((SmsEntity) entity).body);
                        }
                    }
                    break;
                case 1:
                    if (result) {
                        this.telephonyRecorder.flush();
                    }
                    break;
                case 2:
                    // Both caches are created on first use and kept in static fields, so later
                    // calls reuse them.
                    if (NoChargeSmsLog.bodyCache == null) {
                        NoChargeSmsLog.bodyCache = CacheFactory.getInstance().createCache("nocharge_body_smslog");
                    }

                    if (NoChargeSmsLog.phoneNumCache == null) {
                        NoChargeSmsLog.phoneNumCache = CacheFactory.getInstance().createCache("nocharge_phonenum_smslog");
                    }

                    // entity must be an SmsItem. When isNoCharge returns false, the reporter is
                    // switched to no-charge mode, and the case then falls through into the empty
                    // default.
                    if (!NoChargeSmsLog.isNoCharge((SmsItem) entity)) {
                        this.telephonyRecorder.setNoChargeMode(true);
                    }
                default:
            }
        }

        // Always returns 0, whatever the input.
        return 0;
    }
}
