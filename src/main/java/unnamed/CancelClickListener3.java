package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Only dismisses the dialog; no download starts.
 */
final class CancelClickListener3 implements View.OnClickListener {
  private Dialog dialog;

  CancelClickListener3(UpdateDialogHandler o, Dialog d) {
    dialog = d;
  }

  public final void onClick(View v) {
    dialog.dismiss();
  }
}
