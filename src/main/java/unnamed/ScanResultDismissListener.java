/*
 * Click handler that dismisses whatever dialog the activity holds when the click happens, not when
 * the listener was built.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.ScanResultActivity;

public final class ScanResultDismissListener
  implements View.OnClickListener
{
  private ScanResultActivity activity;

  public ScanResultDismissListener(ScanResultActivity paramScanResultActivity)
  {
    this.activity = paramScanResultActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    ScanResultActivity.getDialog(this.activity).dismiss();
  }
}
