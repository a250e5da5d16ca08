/*
 * Click handler for a tips dialog that saves the inverse of the check box as the first-secure-tips
 * setting and then dismisses the dialog. Example: a checked box stores false, and an unchecked box
 * stores true.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class SecureSpaceCheckListener
  implements View.OnClickListener
{
  private SecureSpaceActivity activity;
  private CheckBoxView checkBox;
  private Dialog dialog;

  public SecureSpaceCheckListener(SecureSpaceActivity paramSecureSpaceActivity, CheckBoxView paramCheckBoxView, Dialog paramDialog)
  {
    this.activity = paramSecureSpaceActivity;
    this.checkBox = paramCheckBoxView;
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The box is read before dismiss, while the dialog is still showing.
    SecureSpaceActivity.getSecureSettings(this.activity).setFirstSecureTips(!this.checkBox.getChecked());
    this.dialog.dismiss();
  }
}
