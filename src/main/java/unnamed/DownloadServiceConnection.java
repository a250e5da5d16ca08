/*
 * Receives the download service binder after SoftwareUpdateManager.startDownload binds, and stores
 * it on the manager. If an update is pending, it asks the service for that update's install state.
 * State 4 shows a no-SD-card toast. Any other state starts a thread that hands the update and the
 * state back to the service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecurepad.R;

final class DownloadServiceConnection implements ServiceConnection {
  final SoftwareUpdateManager manager;

  DownloadServiceConnection(SoftwareUpdateManager m) {
    manager = m;
  }

  public final void onServiceConnected(ComponentName name, IBinder binder) {
    manager.downloadService = (DownloadService.DownloadBinder) binder;
    if (manager.pendingUpdate != null) {
      int status = manager.downloadService.checkInstallState(manager.pendingUpdate);
      if (status == 4)
        ToastUtil.showLongResId(manager.context, R.string.hint_no_sdcard);
      else {
        Thread downloadThread = new Thread(new DownloadStartRunnable(this, status));
        downloadThread.start();
      }
    }
  }

  public final void onServiceDisconnected(ComponentName name) {
    // This relies on downloadService having been set by an earlier onServiceConnected.
    manager.downloadService.setListener(null);
    manager.downloadService = null;
  }
}
