package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.BWContactView;

/**
 * Cancel dialog
 *
 * @see Dialog
 */
public final class BWContactDialogDismissListener
    implements android.view.View.OnClickListener
{
  private Dialog dialog;

  public BWContactDialogDismissListener(BWContactView contactView, Dialog dialog)
  {
      this.dialog = dialog;
  }

  /**
   * Only closes the dialog. The view argument is not kept.
   */
  @Override
  public final void onClick(View v)
  {
      dialog.dismiss();
  }
}
