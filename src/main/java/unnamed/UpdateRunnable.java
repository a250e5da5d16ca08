/*
 * Runs a virus library update check on a background thread. When showCheckResult is set, it
 * downloads any listed updates, may post message 11 and stores the current time under
 * last_time_of_update. It then always starts the report thread and reports statistic 4.
 */
package unnamed;

import android.content.Context;

final class UpdateRunnable implements Runnable {
  private VirusLibUpdateManager manager;
  
  UpdateRunnable(VirusLibUpdateManager m) {
    manager = m;
  }
  
  public final void run() {
    manager.updateManager.checkInfoBaseUpdate(8);

    if (manager.showCheckResult) {
      // A null or empty list still posts 11. A non-empty list posts it only after the download,
      // and only if showUpdateResult is set.
      if (manager.checkResult != null && manager.checkResult.updateInfoList != null
          && manager.checkResult.updateInfoList.size() > 0) {
        manager.updateManager.getRemoteFile(manager.checkResult.updateInfoList);
        if (manager.showUpdateResult) manager.handler.sendEmptyMessage(11);
      } else
        manager.handler.sendEmptyMessage(11);
      
      FileManager fm = ServiceFacade.getFileManager();
      long now = System.currentTimeMillis();
      fm.editor.putLong("last_time_of_update", now).commit();
    }
    
    VirusLibUpdateManager.startReportThread(manager);
    Context context = manager.context;
    StatReporter.getInstance().report(4);
  }
}
