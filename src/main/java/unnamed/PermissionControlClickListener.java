/*
 * On a click, opens PermissionControlActivity. The Intent is built from a context MainView
 * supplies and started from an activity it supplies, and the clicked view is not read.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;
import com.tencent.qqpimsecure.view.MainView;

public final class PermissionControlClickListener
  implements View.OnClickListener
{
  private MainView mainView;

  public PermissionControlClickListener(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(MainView.getPermissionContext(this.mainView), PermissionControlActivity.class);
    MainView.getPermissionActivity(this.mainView).startActivity(localIntent);
  }
}
