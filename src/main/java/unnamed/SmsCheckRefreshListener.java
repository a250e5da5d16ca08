/*
 * Click handler that shows the monthly query dialog of the first view in the charge-check
 * activity's list. Index 0 must exist and be an SMSCheckView, or the get or the cast throws.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SMSChargeCheckActivity;
import com.tencent.qqpimsecure.view.SMSCheckView;

public final class SmsCheckRefreshListener
  implements View.OnClickListener
{
  private SMSChargeCheckActivity activity;

  public SmsCheckRefreshListener(SMSChargeCheckActivity paramSMSChargeCheckActivity)
  {
    this.activity = paramSMSChargeCheckActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    ((SMSCheckView)SMSChargeCheckActivity.getViewListOf(activity).get(0)).showMonthlyQueryDialog();
  }
}
