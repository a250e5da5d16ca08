/*
 * Closes the dialog on click. The SecureSmsDialogueModeView passed to the constructor is ignored,
 * so only the dialog is kept.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSmsDialogueModeView;

public final class SmsDialogueDismissListener implements View.OnClickListener
{
  private Dialog dialog;
  
  public SmsDialogueDismissListener(SecureSmsDialogueModeView paramSecureSmsDialogueModeView, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
