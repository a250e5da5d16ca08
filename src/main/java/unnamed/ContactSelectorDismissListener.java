/*
 * Click handler that only dismisses the dialog given at construction.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.ContactSelectorView;

public final class ContactSelectorDismissListener implements View.OnClickListener
{
  /**
   * The selector view argument is not stored; only the dialog is used.
   */
  public ContactSelectorDismissListener(ContactSelectorView view, Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
  private Dialog dialog;
}
