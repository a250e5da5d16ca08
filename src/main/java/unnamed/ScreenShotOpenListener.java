/*
 * Click handler that clears the static ScreenShotDlgActivity.visible flag, starts the given intent
 * from the dialog activity and then finishes that activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.ScreenShotDlgActivity;

public final class ScreenShotOpenListener
  implements View.OnClickListener
{
  private ScreenShotDlgActivity activity;
  private Intent intent;

  public ScreenShotOpenListener(ScreenShotDlgActivity paramScreenShotDlgActivity, Intent paramIntent)
  {
    this.activity = paramScreenShotDlgActivity;
    this.intent = paramIntent;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The flag is static, so every reader of ScreenShotDlgActivity.visible sees it cleared.
    ScreenShotDlgActivity.visible = false;
    this.activity.startActivity(this.intent);
    this.activity.finish();
  }
}
