/*
 * Cancel handler for the network error dialog. It only dismisses that dialog and leaves the detail
 * screen as it is.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class NetworkErrorCancelListener implements View.OnClickListener {
    private Dialog dialog;

    NetworkErrorCancelListener(NetworkErrorRunnable task, Dialog resumeDialog) {
        dialog = resumeDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
