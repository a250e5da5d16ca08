/*
 * Click handler bound to one SoftwareEntity. It dismisses its own dialog first and then asks the
 * activity to uninstall that entity with root.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.ScanResultActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class ScanResultDeleteListener
  implements View.OnClickListener
{
  private ScanResultActivity activity;
  private Dialog dialog;
  /**
   * Fixed when the dialog is built, so every click on this listener acts on the same entity.
   */
  private SoftwareEntity item;

  public ScanResultDeleteListener(ScanResultActivity paramScanResultActivity, Dialog paramDialog, SoftwareEntity paramSoftwareEntity)
  {
    this.activity = paramScanResultActivity;
    this.dialog = paramDialog;
    this.item = paramSoftwareEntity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
    ScanResultActivity.uninstallWithRoot(this.activity, this.item);
  }
}
