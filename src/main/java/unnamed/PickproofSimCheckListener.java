/*
 * Click handler that requests the password SMS through PickproofManager, but only when a SIM is
 * detected and a pickproof mobile number is stored.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofLockActivity;
import com.tencent.qqpimsecurepad.R;

public final class PickproofSimCheckListener
  implements View.OnClickListener
{
  private PickproofLockActivity activity;

  public PickproofSimCheckListener(PickproofLockActivity paramPickproofLockActivity)
  {
    this.activity = paramPickproofLockActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    String str1 = NetworkUtil.getImsi(activity);
    // A null or empty IMSI is treated as no SIM: a long toast is shown and nothing is sent.
    if ((str1 == null) || (str1.length() <= 0))
    {
      ToastUtil.showLongResId(activity, R.string.pickproof_no_sim);
      return;
    }
    String str2 = PickproofLockActivity.getSettings(activity).getPickproofMobile();
    // With no stored mobile number, the click ends here without any message to the user.
    if ((str2 != null) && (str2.length() > 0))
      new PickproofManager(PickproofLockActivity.getActivityContext(activity)).sendPasswordSms();
  }
}
