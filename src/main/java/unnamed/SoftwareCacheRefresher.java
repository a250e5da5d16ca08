/*
 * Rebuilds the service's software state: it reloads installed apps, may ask the market for
 * updates, prunes updates already installed and persists the results. The key and update lists are
 * saved on the cache helper's worker, and the settings store keeps the last check time and the
 * update count. The update-running flag covers the whole run and is reset even if a step throws.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tencent.qqpimsecure.service.SoftwareCacheService;
import com.tencent.tmsecure.service.TMSApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SoftwareCacheRefresher implements Runnable {

	private SoftwareCacheService service;
	
	public SoftwareCacheRefresher(SoftwareCacheService service) {
		this.service = service;
	}

	public synchronized void run() {
		SoftwareCacheService.setUpdateRunning(true);
		try {
			SoftwareCacheService.getSoftKeys(service).clear();
			SoftwareCacheService.getUpgradeList(service).clear();
			SoftwareCacheService.getIgnoredList(service).clear();
			// Argument 1 fills the upgrade list and 0 the ignored list. Soft keys get both lists
			// appended, and MarketListListener later copies them to find updatable apps.
			SoftwareCacheService.setUpgradeList(service, service.getInstalledApps(1));
			SoftwareCacheService.setIgnoredList(service, service.getInstalledApps(0)); 
			SoftwareCacheService.getSoftKeys(service).addAll(SoftwareCacheService.getUpgradeList(service));
			SoftwareCacheService.getSoftKeys(service).addAll(SoftwareCacheService.getIgnoredList(service));
			SoftwareCacheHelper keysHelper = SoftwareCacheService.getCacheHelper(service);
			List softKeys = SoftwareCacheService.getSoftKeys(service);
			// drop any pending save of the key list before queueing the new one
			keysHelper.worker.cancel(keysHelper.softKeysTask);
			keysHelper.worker.post(new SaveSoftKeysTask(keysHelper, softKeys));
			long lLastTime = SoftwareCacheService.getSettingsStore(service).getLastUpdateSoftCacheTime();
			long time = System.currentTimeMillis();
			SoftwareCacheService.getInstalledList(service).clear();
			// The last saved update list becomes the starting installed list, and an empty one
			// forces a fetch below.
			SoftwareCacheService.setInstalledList(service, SoftwareCacheService.getCacheHelper(service).loadUpdateList());
			int lastSize = SoftwareCacheService.getInstalledList(service).size();
			Log.e("lastSize:", "" + lastSize);
			// Counts as online only if an active network reports CONNECTED; a null manager or no
			// active network leaves hasNet false.
			ConnectivityManager conManager = (ConnectivityManager) TMSApplication.getApplicaionContext().
			getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean hasNet = false;
			if (conManager != null) {
				NetworkInfo info = conManager.getActiveNetworkInfo();
				if (info != null && 
					info.getState() == NetworkInfo.State.CONNECTED) {
					hasNet = true;
				}
			}
			// fetch the update list when online and the last check is stale or nothing is cached
			if (hasNet 
				&& ((time - lLastTime > SoftwareCacheService.getSettingsStore(service).getCacheExpirationDay() * 7L) 
					|| lastSize == 0)) {
				Log.e("getUpdateAppList:", "start");
				service.fetchMySoftwareInfo();
				Log.e("isGetUpdateList:", "" + SoftwareCacheService.isRunning(service));
				// This is the flag MarketListListener sets: false after an error reply, true after
				// a non-empty list. The time is stored only when it is true, so after a failed
				// fetch the next online run tries again.
				if (SoftwareCacheService.isRunning(service)) {
					if (SoftwareCacheService.getInstalledList(service).size() > 0) {
						service.showUpdateNotification();
					}
					SoftwareCacheService.getSettingsStore(service).setLastUpdateSoftCacheTime(time);
				}	
			} 
			List<SoftwareEntity> tmplList = new ArrayList<SoftwareEntity>();
			// Drops updates already installed: a cached code of 120 against an installed 120 is
			// removed, 121 is kept, and so are packages with no PackageInfo. Matches are collected
			// first because removing while iterating would throw ConcurrentModificationException.
			for (SoftwareEntity differentApp : (List<SoftwareEntity>) SoftwareCacheService.getInstalledList(service)) {
				PackageInfo packageInfor = SoftwareCacheService.getSoftwareManager(service).getPackageInfo(differentApp.getPkgName());
				if (packageInfor != null) {
					if (differentApp.getVersionCode() <= packageInfor.versionCode)
					tmplList.add(differentApp);
				}		
			}
			SoftwareCacheService.getInstalledList(service).removeAll(tmplList);
			SoftwareCacheHelper updateHelper = SoftwareCacheService.getCacheHelper(service);
			List updateList = SoftwareCacheService.getInstalledList(service);
			updateHelper.worker.cancel(updateHelper.updateListTask);
			updateHelper.worker.post(new SaveUpdateListTask(updateHelper, updateList));
			SoftwareCacheService.getSettingsStore(service).setCacheUpdateSize(SoftwareCacheService.getInstalledList(service).size());
			if (SoftwareCacheService.getSoftKeys(service).size() > 0) {
				for (int i = 0; i < SoftwareCacheService.getSoftKeys(service).size(); i++) {
					ApkIconLoader.saveDrawable(((SoftwareEntity) SoftwareCacheService.getSoftKeys(service).get(i)).getAppIcon(), 
							CachePaths.iconDir + File.separator + ((SoftwareEntity) SoftwareCacheService.getSoftKeys(service).get(i)).getPkgName() + ".png" + ".temp");
				}
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		SoftwareCacheService.setUpdateRunning(false);
	}
}
