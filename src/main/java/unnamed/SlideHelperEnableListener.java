/*
 * Click handler that opens the main activity through SlideHelperActivity and then marks the helper
 * tips as done in the shared settings.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SlideHelperActivity;

public final class SlideHelperEnableListener
  implements View.OnClickListener
{
  private SlideHelperActivity activity;

  public SlideHelperEnableListener(SlideHelperActivity paramSlideHelperActivity)
  {
    this.activity = paramSlideHelperActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    SlideHelperActivity.openMainActivity(this.activity);
    ServiceFacade.getSettings().markHelperTipsDone(true);
  }
}
