/*
 * Dialog button handler whose click does nothing but dismiss the dialog passed to its constructor;
 * it reads and changes no list or view state.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.IPNOCallPhoneNumView;

public final class CloseDialogListener
  implements View.OnClickListener
{
  private Dialog dialog;

  public CloseDialogListener(IPNOCallPhoneNumView paramIPNOCallPhoneNumView, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
