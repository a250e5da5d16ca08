/*
 * On a click, calls MainView.markInterruptVisited, reports event 2 to the StatReporter singleton
 * and opens InterruptCenterActivity. The Intent is built from a context MainView supplies and
 * started from an activity it supplies.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.qqpimsecure.view.MainView;

public final class InterruptCenterClickListener
  implements View.OnClickListener
{
  private MainView mainView;

  public InterruptCenterClickListener(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void onClick(View paramView)
  {
    MainView.markInterruptVisited(this.mainView);
    StatReporter.getInstance().report(2);
    Intent localIntent = new Intent(MainView.getInterruptContext(this.mainView), InterruptCenterActivity.class);
    MainView.getInterruptActivity(this.mainView).startActivity(localIntent);
  }
}
