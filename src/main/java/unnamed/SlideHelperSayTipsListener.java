/*
 * Click handler that opens the agreement URL of the current device profile with ACTION_VIEW,
 * logging each click first.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SlideHelperActivity;

public final class SlideHelperSayTipsListener
  implements View.OnClickListener
{
  private SlideHelperActivity activity;

  public SlideHelperSayTipsListener(SlideHelperActivity paramSlideHelperActivity)
  {
    this.activity = paramSlideHelperActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Log.i("onClick", "onClick waresoft_say_tips ");
    Uri localUri = Uri.parse(DeviceProfiles.getProfile().getAgreementUrl());
    Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
    // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
    this.activity.startActivity(localIntent);
  }
}
