/*
 * Click handler that passes the clicked view to the boot view's onTitleButtonClick and then
 * dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.BootOptimizeView;

public final class BootOptimizeConfirmListener implements View.OnClickListener
{
  public BootOptimizeConfirmListener(BootOptimizeView bootOptimizeView, Dialog dialog)
  {
    this.view=bootOptimizeView;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The clicked view is forwarded unchanged, so the title-button logic sees this dialog's button
    // as its source.
    this.view.onTitleButtonClick(paramView);
    this.dialog.dismiss();
  }
private BootOptimizeView view;
    private Dialog dialog;
}
