/*
 * Restores call logs and then SMS from the backup at a path through the contact and SMS managers.
 * It reports the combined count in a forced toast and calls the listener's callback after success.
 */
package unnamed;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

final class RestoreTask extends ContactDialogManager.BackupTask {
    
    private RestoreClickListener listener;
    
    RestoreTask(RestoreClickListener listener, String path) {
        // The dialog manager is the enclosing instance required by the inner BackupTask
        // constructor.
        listener.outer.super(path);
        this.listener = listener;
    }
    
    @Override
    protected final void onFinished(boolean success) {
        ToastUtil.showTextForced(listener.outer.context, (success) ? (BelnoNorApplication.getAppContext().getResources()
                .getString(R.string.CHENG_GONG_HUI_FU)
                + count + BelnoNorApplication.getAppContext().getResources().getString(R.string.TIAO_TONG_XUN_JI_LU))
                : BelnoNorApplication.getAppContext().getResources().getString(R.string.HUI_FU_SHI_BAI), true);
        if (success && listener.callback != null) {
            listener.callback.onResult(null);
        }
    }
    
    @Override
    protected final boolean execute(String text) {
        boolean success;
        try {
            // Call logs are restored before the SMS backup is read, so an exception in the SMS
            // steps returns false even though call logs were already written.
            List<CallLogItem> callList = listener.outer.contactManager.readCallLogBackup(text);
            listener.outer.contactManager.restoreCallLogs(callList);
            List<SmsItem> smsList = listener.outer.smsManager.readSmsBackup(text);
            listener.outer.smsManager.restoreSms(smsList);
            // For example, 3 call logs and 5 messages give a count of 8.
            count = callList.size() + smsList.size();
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }
    
}
