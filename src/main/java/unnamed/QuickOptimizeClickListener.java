/*
 * On a click, passes three fixed ids to MainView.markFunctionsClicked and then starts MainView's
 * quick optimization directly, without opening any activity.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MainView;

public final class QuickOptimizeClickListener
  implements View.OnClickListener
{
  private MainView mainView;

  public QuickOptimizeClickListener(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void onClick(View paramView)
  {
    int[] arrayOfInt = { 40, 52, 68 };
    MainView.markFunctionsClicked(this.mainView, arrayOfInt);
    MainView.runQuickOptimize(this.mainView);
  }
}
