/*
 * Receives one app's package stats during scanAllCaches, stores the cache size and app name on
 * that app's entity, then reports progress before counting the app as done through countProcessed.
 */
package unnamed;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import com.tencent.tmsecure.entity.AppEntity;

final class AppCacheObserver extends IPackageStatsObserver.Stub {
    private AppCacheCleaner cleaner;
    /** 整个过程所有app的数目 */
    private final int total;
    /** 待扫描的app */
    private final AppEntity entity;

    AppCacheObserver(AppCacheCleaner cleaner, AppEntity app, int total) {
        this.cleaner = cleaner;
        this.entity = app;
        this.total = total;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats pkgStats, boolean succeeded)
            throws RemoteException {
       entity.setCacheSize(pkgStats.cacheSize);
       entity.setAppName(cleaner.softwareManager.getApplicationName(entity.getPkgName()));
       // The listener is read from the cleaner at call time, so no progress is sent after
       // countProcessed has cleared it.
       if (cleaner.listener != null) {
           cleaner.listener.onCacheStatsProceed(entity);
       }
       cleaner.countProcessed(total);
    }
}
