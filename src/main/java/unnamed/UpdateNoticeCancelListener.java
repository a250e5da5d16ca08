/*
 * Click handler that holds only the dialog; the UpdateDialogHandler argument is accepted but not
 * stored.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Only dismisses the dialog; no download starts.
 */
final class UpdateNoticeCancelListener implements View.OnClickListener {
  private Dialog dialog;

  UpdateNoticeCancelListener(UpdateDialogHandler o, Dialog d) {
    dialog = d;
  }

  public final void onClick(View v) {
    dialog.dismiss();
  }
}
