/*
 * Click handler that only dismisses the dialog it was given; the activity argument is not stored.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.ScanResultActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class ScanResultCancelListener
  implements View.OnClickListener
{
  private Dialog dialog;

  public ScanResultCancelListener(ScanResultActivity paramScanResultActivity, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
