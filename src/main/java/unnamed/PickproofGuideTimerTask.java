/*
 * Timer task that texts the stored pickproof mobile number a message made of two string resources
 * with the stored pickproof name between them. When no mobile number is stored, run does nothing.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.PickproofLockActivity;
import com.tencent.qqpimsecurepad.R;

import java.util.TimerTask;

public final class PickproofGuideTimerTask extends TimerTask
{
  private PickproofLockActivity activity;

  public PickproofGuideTimerTask(PickproofLockActivity paramPickproofLockActivity)
  {
    this.activity = paramPickproofLockActivity;
  }

  @Override
  public final void run()
  {
    String str = PickproofLockActivity.getSettings(activity).getPickproofMobile();
    // Settings are read again at run time, so a name changed after scheduling is the one that is
    // sent.
    if (str != null)
      SmsSender.sendSms(str, PickproofLockActivity.getActivityContext(activity).getString(R.string.pickproofsettingguidecontent3l) + PickproofLockActivity.getSettings(activity).getPickproofName() + PickproofLockActivity.getActivityContext(activity).getString(R.string.pickproofsettingguidecontent3m));
  }
}
