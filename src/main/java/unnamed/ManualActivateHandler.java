/*
 * Routes the verification messages to static handlers on the activity, passing the activity and
 * arg1 unchanged. Any other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.SyncMobileManualActivateActivity;

/**
 * Results of the verification code check (VerifyCodeSender): 29 the outcome in arg1 (101 done,
 * 103 failed, 104 cancelled), 30 a server error code in arg1, 28 the HTTP status after the last
 * retry.
 */
public final class ManualActivateHandler extends Handler {
    private final SyncMobileManualActivateActivity activity;

    public ManualActivateHandler(SyncMobileManualActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The handler runs on the looper it was created on, so the activity methods are called
        // there.
        switch (msg.what) {
            case 28:
                SyncMobileManualActivateActivity.onNetError(activity, msg.arg1);
                break;
            case 29:
                SyncMobileManualActivateActivity.onRegisterResult(activity, msg.arg1);
                break;
            case 30:
                SyncMobileManualActivateActivity.onErrorCode(activity, msg.arg1);
                break;
            default:
                break;
        }
    }
}
