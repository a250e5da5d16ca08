/*
 * Runs verifyImageCode on the login view's account store on this thread, then sends one message to
 * the view's handler with the outcome.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

/**
 * Sends the verification image code off the UI thread, which completes the pending login:
 * 100000 on success, or 100001 with the error code as obj.
 */
public final class ImageCodeVerifyThread extends Thread {
    private final SyncAccountLoginView view;
    private final String code;

    public ImageCodeVerifyThread(SyncAccountLoginView view, String code) {
        this.view = view;
        this.code = code;
    }

    @Override
    public final void run() {
        int errCode = SyncAccountLoginView.getQqAccountStore(view).verifyImageCode(code);
        Message msg;
        if (errCode == 0) {
            // Runs before the success message is sent, so its work is done before the handler sees
            // 100000.
            BootOptimizeUtil.onLoginSuccess();
            msg = SyncAccountLoginView.getHandler(view).obtainMessage(100000);
        } else {
            // errCode is boxed to an Integer and carried as obj.
            msg = SyncAccountLoginView.getHandler(view).obtainMessage(100001, errCode);
        }
        SyncAccountLoginView.getHandler(view).sendMessage(msg);
    }
}
