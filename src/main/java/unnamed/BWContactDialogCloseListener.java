package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.BWContactView;

/**
 * Close dialog listener.
 *
 * @see Dialog
 */
public final class BWContactDialogCloseListener
    implements android.view.View.OnClickListener
{
  private Dialog dialog;

  public BWContactDialogCloseListener(BWContactView view, Dialog dialog)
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
