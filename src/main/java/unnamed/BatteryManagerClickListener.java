/*
 * On a click, passes a fixed set of three ids to MainView.markFunctionsClicked and then opens
 * BatteryManagerActivity. The Intent is built from a context MainView supplies and started from an
 * activity it supplies.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.BatteryManagerActivity;
import com.tencent.qqpimsecure.view.MainView;

public final class BatteryManagerClickListener
  implements View.OnClickListener
{
  private MainView mainView;

  public BatteryManagerClickListener(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void onClick(View paramView)
  {
    int[] arrayOfInt = { 42, 54, 65 };
    MainView.markFunctionsClicked(this.mainView, arrayOfInt);
    Intent localIntent = new Intent(MainView.getBatteryContext(this.mainView), BatteryManagerActivity.class);
    MainView.getBatteryActivity(this.mainView).startActivity(localIntent);
  }
}
