/*
 * An action button with the cancel label and the constant 2, whose action only dismisses the
 * dialog it is given.
 */
package unnamed;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class CancelActionButton
  extends ActionDialogHost.ActionButton
{
  public CancelActionButton(ActionDialogHost dialogDelegate, int position, int refreshed)
  {
    // The qualified super call is needed because ActionButton is an inner class, so each button
    // must be bound to an ActionDialogHost.
    dialogDelegate.super(R.string.action_btn_cancel, 2);
  }
  
  @Override
  public final void onAction(Dialog dialog)
  {
    dialog.dismiss();
  }
}
