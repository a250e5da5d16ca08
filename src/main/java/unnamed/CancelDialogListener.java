/*
 * Click listener that only dismisses the dialog it was built with, serving as a dialog button
 * handler that leaves all view data unchanged.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.IPNOCallPhoneNumView;

public final class CancelDialogListener
  implements View.OnClickListener
{
  private Dialog dialog;

  public CancelDialogListener(IPNOCallPhoneNumView paramIPNOCallPhoneNumView, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
