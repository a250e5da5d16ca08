/*
 * Routes register messages to static methods of SyncMobileRegisterActivity on the handler's
 * thread. Code 29 passes the whole Message, while 28 and 30 pass only arg1, and any other code is
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.SyncMobileRegisterActivity;

/**
 * The register screen's messages from SmsVerifySender: 29 a result (arg1), 28 a network failure,
 * 30 a server error code.
 */
public final class RegisterHandler extends Handler {
    private SyncMobileRegisterActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, so
     * messages are handled on that thread.
     */
    public RegisterHandler(SyncMobileRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 29:
                SyncMobileRegisterActivity.handleMessage(activity, msg);
                break;
            case 28:
                SyncMobileRegisterActivity.onNetError(activity, msg.arg1);
                break;
            case 30:
                SyncMobileRegisterActivity.onErrorCode(activity, msg.arg1);
                break;
            default:
                break;
        }
    }
}
