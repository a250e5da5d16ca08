/*
 * Any message posted to this handler runs MainView.runScanTask on the handler's thread. The
 * message itself is never read.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.MainView;

public final class MainViewTaskHandler extends Handler
{
  private MainView mainView;

  public MainViewTaskHandler(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    MainView.runScanTask(this.mainView);
  }
}
