/*
 * Fetches the remote update file for the stored check result on this thread. Unless the update
 * manager reports the fetch as canceled, it then posts message 11 so the handler installs the
 * file.
 */
package unnamed;

final class UpdateDownloadRunnable implements Runnable {
  private ConfirmClickListener outer;

  UpdateDownloadRunnable(ConfirmClickListener o) {
    outer = o;
  }

  public final void run() {
    outer.outer.manager.updateManager.getRemoteFile(outer.outer.manager.checkResult.updateInfoList);
    if (!outer.outer.manager.updateManager.isCanceled()) {
      outer.outer.manager.handler.sendEmptyMessage(11);
    }
  }
}
