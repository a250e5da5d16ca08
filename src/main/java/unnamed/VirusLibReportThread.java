/*
 * Reports the virus library update through WupSessionManager on its own thread. A nonzero result
 * is classified and logged as a network or runtime error; zero logs nothing.
 */
package unnamed;

import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.WupSessionManager;

final class VirusLibReportThread extends Thread {
  VirusLibReportThread(VirusLibUpdateManager m) {
  }

  public final void run() {
    WupSessionManager wm = ManagerCreator
        .getManager(WupSessionManager.class);
    int result = wm.reportVirusLibUpdate();
    if (result != 0) {
      RequestErrorType type = ErrorClassifier.classify(result);
      if (type == RequestErrorType.NETWORK)
        Logger.log("KavUpdateManager", "network error");
      else
        Logger.log("KavUpdateManager", "runtime error");
    }
  }
}
