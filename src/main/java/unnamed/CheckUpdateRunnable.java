/*
 * Checks for a software update on a background thread and acts on the first entry of the result. A
 * type 1 entry stores the forced-update flag and the result message in settings. On a restricted
 * device profile it posts message 12, so UpdateDialogHandler shows the update notice. Otherwise it
 * builds pendingUpdate from this app's own package info, gives it the entry's URL and calls
 * startDownload.
 */
package unnamed;

import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.entity.UpdateInfo;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;
import com.tencent.tmsecure.utils.Log;

final class CheckUpdateRunnable implements Runnable {
  private SoftwareUpdateManager manager;

  CheckUpdateRunnable(SoftwareUpdateManager m) {
    manager = m;
  }

  public final void run() {
    manager.updateManager.checkSoftUpdate();
    Log.i("BaseUpdateManager", " BaseUpdateManager mCheckResult " + manager.checkResult);
    // A null result, a null list or an empty list ends the run with no settings changed and no
    // message sent.
    if (manager.checkResult != null && manager.checkResult.updateInfoList != null
        && manager.checkResult.updateInfoList.size() > 0) {
      UpdateInfo info = manager.checkResult.updateInfoList.get(0);

      if (info.type == 1) {
        manager.settings.setForceUpdateSoft(true);
        manager.settings.setForceUpdateSoftText(manager.checkResult.message);
      }

      Log.i("BaseUpdateManager",
          " BaseUpdateManager getRemoteFile  AdaptManager.getCurrentAdapter().isShowUpdateTip() "
              + DeviceProfiles.getProfile().isRestricted());
      if (DeviceProfiles.getProfile().isRestricted()) {
        manager.handler.sendEmptyMessage(12);
      } else {
        if (manager.listener != null) manager.listener.onFailure();

        SoftwareManager sm = ManagerCreator
            .getManager(SoftwareManager.class);
        AppEntity mempInfo = sm.getAdvancedAppInfo(sm
            .getBasicAppInfoWithoutIcon(manager.context.getPackageName()), 1);
        // pendingUpdate and its URL are set before startDownload because DownloadServiceConnection
        // reads pendingUpdate once the service is bound.
        manager.pendingUpdate = AppInfoConverter.convert(mempInfo);

        manager.pendingUpdate.setDownloadUrl(info.url);
        manager.startDownload();
      }
    }
  }
}
