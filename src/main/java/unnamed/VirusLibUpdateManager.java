/*
 * Manages virus library updates: restartCheck runs UpdateRunnable on a new thread, and that
 * runnable uses handler and startReportThread. setListener stores a VirusScanCallback in
 * listener2.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tencent.qqpimsecure.ui.activity.VirusScanActivity;
import com.tencent.qqpimsecure.view.VirusScanView;

import java.util.List;

public final class VirusLibUpdateManager extends BaseUpdateManager {
  
  /** 类描述: 病毒库升级时，完成回调方法 */
  public static class VirusScanCallback {
    public final VirusScanActivity activity;
    
    public VirusScanCallback(VirusScanActivity a) {
      super();
      
      activity = a;
    }
    
    /**
     * The activity's first navigation view must be a VirusScanView: an empty list throws on
     * get(0), and another view type fails the cast.
     */
    public void showScanResult() {
      List v = VirusScanActivity.getNavigationViews(activity);
      VirusScanView scanView = (VirusScanView)v.get(0);
      scanView.showLastScanTimes();
    }
  }
  VirusScanCallback  listener2 = null;
  /**
   * Created at construction, so it binds to the Looper of the constructing thread, and messages
   * posted by UpdateRunnable are handled there.
   */
  protected Handler  handler   = new VirusLibUpdateHandler(this);
  
  public VirusLibUpdateManager(Context context) {
    super(context);
  }

  static void startReportThread(VirusLibUpdateManager manager) {
    new VirusLibReportThread(manager).start();
  }

  @Override
  public final void restartCheck() {
    Thread checkThread = new Thread(new UpdateRunnable(this));
    checkThread.start();
  }

  public final void setListener(VirusScanCallback vscb) {
    listener2 = vscb;
  }
}
