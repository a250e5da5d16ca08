/*
 * Runs the UI side of BaseUpdateManager on the looper of the thread that built it, reading and
 * writing the owner's context, listener and progressDialog fields.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecurepad.R;

final class UpdateHandler extends Handler {
    final BaseUpdateManager owner;

    UpdateHandler(BaseUpdateManager baseUpdateManager) {
        owner = baseUpdateManager;
    }

    // 1: show progress, 3: show result text, 4: hide progress, 6: network error
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // arg1 1 means checking and 2 means updating; any other value leaves the dialog
                // text empty.
                String text = "";
                if (msg.arg1 == 1) {
                    text = owner.context.getResources().getString(R.string.now_checking);
                } else if (msg.arg1 == 2) {
                    text = owner.context.getResources().getString(R.string.now_updating);
                }
                // Each what 1 builds a new dialog and replaces owner.progressDialog, so what 4 can
                // dismiss only the most recent one.
                owner.progressDialog = DialogFactory.createProgressDialog(owner.context, text);
                owner.progressDialog.setOnCancelListener(new UpdateCancelListener(this));
                owner.progressDialog.show();
                return;
            case 3:
                // The failure listener runs before every what 3 toast, whatever the text says.
                if (owner.listener != null) {
                    owner.listener.onFailure();
                }
                ToastUtil.showText(owner.context, (String) msg.obj);
                return;
            case 4:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                    return;
                }
                return;
            case 6:
                // arg1 carries the error code; the dialog's retry button reaches the owner's
                // restartCheck through RetryListener.
                DialogFactory.showNetworkErrorDialog(owner.context, msg.arg1, new RetryListener(this));
                return;
            default:
                return;
        }
    }
}
