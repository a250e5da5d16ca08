/*
 * Calls the download service's handleAction with the manager's pending update and the install
 * state found by DownloadServiceConnection, on its own thread.
 */
package unnamed;

final class DownloadStartRunnable implements Runnable {
  private DownloadServiceConnection connection;
  private int result;

  DownloadStartRunnable(DownloadServiceConnection conn, int result) {
    this.connection = conn;
    this.result = result;
  }

  public final void run() {
    connection.manager.downloadService.handleAction(connection.manager.pendingUpdate, result);
  }
}
