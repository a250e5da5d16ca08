/*
 * Negative-button handler that only dismisses its dialog; the cancel listener argument is not
 * stored.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class SoftwareDetailDismissListener
  implements View.OnClickListener
{
  private Dialog dialog;

  SoftwareDetailDismissListener(SoftwareDetailCancelListener paramSoftwareDetailCancelListener, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
