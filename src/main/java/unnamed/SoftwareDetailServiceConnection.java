/*
 * Links the detail activity to the download service. On connect it stores the binder and registers
 * a DownloadCallback. On disconnect it detaches the listener and clears the binder. When the
 * binder reports install state 1 for the app, a button refresh is posted to the UI thread.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

public final class SoftwareDetailServiceConnection
  implements ServiceConnection
{
  final SoftwareDetailActivity activity;

  public SoftwareDetailServiceConnection(SoftwareDetailActivity paramSoftwareDetailActivity)
  {
    this.activity = paramSoftwareDetailActivity;
  }

  @Override
  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    // Without app info, no binder is stored and no listener is set, so the activity's binder stays
    // as it was.
    if (SoftwareDetailActivity.getAppInfo(this.activity) != null)
    {
      // The cast requires the service to return a DownloadService.DownloadBinder; any other binder
      // throws ClassCastException.
      SoftwareDetailActivity.setDownloadBinder(this.activity, (DownloadService.DownloadBinder)paramIBinder);
      SoftwareDetailActivity.getDownloadBinder(this.activity).setListener(this.activity.new DownloadCallback());
      // Only state 1 triggers the refresh; any other value leaves the buttons as they are.
      if (SoftwareDetailActivity.getDownloadBinder(this.activity).checkInstallState(SoftwareDetailActivity.getAppInfo(this.activity)) == 1)
        this.activity.runOnUiThread(new SoftwareDetailStartTask(this));
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
    // The null check makes a disconnect with no stored binder do nothing; the listener is detached
    // before the reference is dropped.
    if (SoftwareDetailActivity.getDownloadBinder(this.activity) != null)
    {
      SoftwareDetailActivity.getDownloadBinder(this.activity).setListener(null);
      SoftwareDetailActivity.setDownloadBinder(this.activity, null);
    }
  }
}
