/*
 * On click, hands the view's currently selected item to SecureSmsDialogueModeView.restoreItem and
 * then closes the dialog. The item is read at click time, not when the listener is built.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSmsDialogueModeView;

public final class SmsDialogueConfirmListener implements View.OnClickListener
{
  private SecureSmsDialogueModeView view;
  private Dialog dialog;
  
  public SmsDialogueConfirmListener(SecureSmsDialogueModeView paramSecureSmsDialogueModeView, Dialog paramDialog)
  {
    this.view = paramSecureSmsDialogueModeView;
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    SecureSmsDialogueModeView.restoreItem(this.view, SecureSmsDialogueModeView.getSelectedItem(this.view));
    this.dialog.dismiss();
  }
}
