/*
 * On a click, opens ScreenShotActivity. An empty Intent gets its target class set against
 * MainView's screenshot context and is started from MainView's screenshot activity; the clicked
 * view is not used.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.ScreenShotActivity;
import com.tencent.qqpimsecure.view.MainView;

public final class ScreenShotClickListener
  implements View.OnClickListener
{
  private MainView mainView;

  public ScreenShotClickListener(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(MainView.getScreenShotContext(this.mainView), ScreenShotActivity.class);
    MainView.getScreenShotActivity(this.mainView).startActivity(localIntent);
  }
}
