/*
 * On a click, opens VirusScanActivity with an Intent built from MainView's virus-scan context and
 * started from MainView's virus-scan activity. The clicked view is not read.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.VirusScanActivity;
import com.tencent.qqpimsecure.view.MainView;

public final class VirusScanClickListener
  implements View.OnClickListener
{
  private MainView mainView;

  public VirusScanClickListener(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(MainView.getVirusScanContext(this.mainView), VirusScanActivity.class);
    MainView.getVirusScanActivity(this.mainView).startActivity(localIntent);
  }
}
