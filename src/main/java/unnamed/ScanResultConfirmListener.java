/*
 * Confirm handler that asks the activity to uninstall the selected entries and then dismisses the
 * activity's current dialog after that call returns.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.ScanResultActivity;

public final class ScanResultConfirmListener
  implements View.OnClickListener
{
  private ScanResultActivity activity;

  public ScanResultConfirmListener(ScanResultActivity paramScanResultActivity)
  {
    this.activity = paramScanResultActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    ScanResultActivity.callUninstallSelected(this.activity);
    ScanResultActivity.getDialog(this.activity).dismiss();
  }
}
