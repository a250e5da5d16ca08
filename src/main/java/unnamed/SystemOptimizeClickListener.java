/*
 * On a click, passes three fixed ids to MainView.markFunctionsClicked and then opens
 * SystemOptimizeActivity. The Intent is built from a context MainView supplies and started from an
 * activity it supplies.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SystemOptimizeActivity;
import com.tencent.qqpimsecure.view.MainView;

public final class SystemOptimizeClickListener
  implements View.OnClickListener
{
  private MainView mainView;

  public SystemOptimizeClickListener(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void onClick(View paramView)
  {
    int[] arrayOfInt = { 41, 53, 64 };
    MainView.markFunctionsClicked(this.mainView, arrayOfInt);
    Intent localIntent = new Intent(MainView.getSystemOptimizeContext(this.mainView), SystemOptimizeActivity.class);
    MainView.getSystemOptimizeActivity(this.mainView).startActivity(localIntent);
  }
}
