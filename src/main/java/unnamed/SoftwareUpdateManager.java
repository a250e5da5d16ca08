/*
 * Drives the update of the app itself. When settings demand a must-update version, the constructor
 * shows a dialog: OK calls restartCheck and Cancel finishes the activity. restartCheck runs
 * CheckUpdateRunnable on a new thread, which may fill pendingUpdate and call startDownload.
 * startDownload starts and binds DownloadService, and DownloadServiceConnection then stores the
 * binder in downloadService.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecurepad.R;

public final class SoftwareUpdateManager extends BaseUpdateManager {
  private ServiceConnection   connection       = new DownloadServiceConnection(this);
  protected Handler           handler          = new UpdateDialogHandler(this);
  DownloadService.DownloadBinder downloadService;
  SettingStore                settings;
  SoftwareEntity pendingUpdate;

 public SoftwareUpdateManager(Context context) {
    super(context);

    // settings is assigned before any check thread can run, because CheckUpdateRunnable writes the
    // forced-update flag through it.
    settings = ServiceFacade.getSettings();
    
    if (settings.isMustUpdateVersion()) {
      AlertDialog dialog = new AlertDialog.Builder(this.context)
          .setTitle(R.string.tips).setMessage(R.string.hint_check_update)
          .setPositiveButton(R.string.ok, new UpdateClickListener(this))
          .setNegativeButton(R.string.cancel, new ExitClickListener(this))
          .show();
    }
 }

  public final void restartCheck() {
    Thread checkThread = new Thread(new CheckUpdateRunnable(this));
    checkThread.start();
  }

  public final void startDownload() {
    Intent i = new Intent(context, DownloadService.class);
    // Starting the service before binding keeps it running after the binding ends.
    context.startService(i);
    context.bindService(i, connection, Context.BIND_AUTO_CREATE);
  }
}
