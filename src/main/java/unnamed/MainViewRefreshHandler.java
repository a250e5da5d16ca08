/*
 * Any message, whatever its code, makes both function grids on MainView redraw by notifying their
 * adapters of a data change. The message contents are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.MainView;

public final class MainViewRefreshHandler extends Handler
{
  private MainView mainView;

  public MainViewRefreshHandler(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    MainView.getFirstGridAdapter(this.mainView).notifyDataSetChanged();
    MainView.getSecondGridAdapter(this.mainView).notifyDataSetChanged();
  }
}
