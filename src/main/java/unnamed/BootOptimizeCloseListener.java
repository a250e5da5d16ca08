/*
 * Click handler whose only effect is to dismiss its dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.BootOptimizeView;

public final class BootOptimizeCloseListener implements View.OnClickListener
{
  /**
   * The view argument is accepted but not stored; only the dialog is kept.
   */
  public BootOptimizeCloseListener(BootOptimizeView bootOptimizeView, Dialog dialog)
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
