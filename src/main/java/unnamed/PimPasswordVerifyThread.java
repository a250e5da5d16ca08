/*
 * Runs the blocking verifyPimPassword call on its own thread and reports to the login view's
 * handler. An error code of 0 also notifies BootOptimizeUtil of the sign-in before the success
 * message is posted.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

/**
 * Sends the sync account's separate password off the UI thread, which completes the pending
 * login: 100000 on success, or 100001 with the error code as obj.
 */
public final class PimPasswordVerifyThread extends Thread {
    private final SyncAccountLoginView view;
    private final String password;

    public PimPasswordVerifyThread(SyncAccountLoginView view, String password) {
        this.view = view;
        this.password = password;
    }

    @Override
    public final void run() {
        // Blocks on the network. Codes follow QqConfigStore.send, so -100 means unreachable and
        // -1000 means cancelled.
        int errCode = SyncAccountLoginView.getQqAccountStore(view).verifyPimPassword(password);
        Message msg;
        if (errCode == 0) {
            BootOptimizeUtil.onLoginSuccess();
            msg = SyncAccountLoginView.getHandler(view).obtainMessage(100000);
        } else {
            // The error code is boxed as the message's obj for the handler to read.
            msg = SyncAccountLoginView.getHandler(view).obtainMessage(100001, errCode);
        }
        SyncAccountLoginView.getHandler(view).sendMessage(msg);
    }
}
