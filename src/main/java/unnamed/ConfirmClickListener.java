/*
 * Handles the positive button of the update notice dialog: it dismisses the dialog and starts a
 * new thread that fetches the remote update file.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class ConfirmClickListener implements View.OnClickListener {
  final UpdateDialogHandler outer;
  private Dialog dialog;

  ConfirmClickListener(UpdateDialogHandler o, Dialog d) {
    outer = o;
    dialog = d;
  }

  public final void onClick(View v) {
    dialog.dismiss();
    new Thread(new UpdateDownloadRunnable(this)).start();
  }
}
