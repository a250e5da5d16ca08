/*
 * Click handler that starts the boot optimization on the view and then dismisses the dialog it was
 * created with.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.BootOptimizeView;

public final class BootOptimizeActionListener implements View.OnClickListener
{
  public BootOptimizeActionListener(BootOptimizeView bootOptimizeView, Dialog dialog)
  {
    this.view = bootOptimizeView;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Optimization starts before the dialog is dismissed.
    this.view.startOptimize();
    this.dialog.dismiss();
  }
  private BootOptimizeView view;
  private Dialog dialog;
}
