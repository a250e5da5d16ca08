/*
 * On a click, opens SoftwareCenterActivity with the integer extra "where" set to 1. The Intent is
 * built from a context MainView supplies and started from an activity it supplies.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareCenterActivity;
import com.tencent.qqpimsecure.view.MainView;

public final class SoftwareCenterClickListener
  implements View.OnClickListener
{
  private MainView mainView;

  public SoftwareCenterClickListener(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(MainView.getSoftwareCenterContext(this.mainView), SoftwareCenterActivity.class);
    localIntent.putExtra("where", 1);
    MainView.getSoftwareCenterActivity(this.mainView).startActivity(localIntent);
  }
}
