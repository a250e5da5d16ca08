/*
 * Rescans installer packages in two passes, first scanApkList and then scanSdCardApks. It writes
 * each entity's icon under the icon directory and saves each list through the cache helper, tagged
 * 0 and 1. The scan-running flag covers the whole run, and run is synchronized on this loader, so
 * overlapping calls on one instance wait.
 */
package unnamed;

import com.tencent.qqpimsecure.service.SoftwareCacheService;

import java.io.File;

public final class SoftwareCacheLoader implements Runnable {

	private SoftwareCacheService service;
	
	public SoftwareCacheLoader(SoftwareCacheService service) {
		this.service = service;
	}
	
	public synchronized void run() {
		SoftwareCacheService.setScanRunning(true);
		try {
			SoftwareCacheService.getMarketList(service).clear();
			SoftwareCacheService.getApkList(service).clear();
			SoftwareCacheService.setMarketList(service, service.scanApkList());
			if (SoftwareCacheService.getMarketList(service).size() > 0) {
				for (int i = 0; i < SoftwareCacheService.getMarketList(service).size(); i++) {
					// Each icon goes to iconDir/<package>.png.temp, for example
					// com.example.app.png.temp, so two entities with the same package write the
					// same file.
					ApkIconLoader.saveDrawable(((SoftwareEntity) SoftwareCacheService.getMarketList(service).get(i)).getAppIcon(),
							CachePaths.iconDir + File.separator + ((SoftwareEntity) SoftwareCacheService.getMarketList(service).get(i)).getPkgName() + ".png" + ".temp");
				}
			}
			SoftwareCacheService.getCacheHelper(service).saveScanList(SoftwareCacheService.getMarketList(service), 0);
			SoftwareCacheService.setApkList(service, service.scanSdCardApks());
			if (SoftwareCacheService.getApkList(service).size() > 0) {
				for (int i = 0; i < SoftwareCacheService.getApkList(service).size(); i++) {
					ApkIconLoader.saveDrawable(((SoftwareEntity) SoftwareCacheService.getApkList(service).get(i)).getAppIcon(),
							CachePaths.iconDir + File.separator + ((SoftwareEntity) SoftwareCacheService.getApkList(service).get(i)).getPkgName() + ".png" + ".temp");
				}
			}
			SoftwareCacheService.getCacheHelper(service).saveScanList(SoftwareCacheService.getApkList(service), 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		SoftwareCacheService.setScanRunning(false);
	}
}
