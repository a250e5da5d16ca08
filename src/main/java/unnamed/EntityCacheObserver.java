/*
 * Answers the single-app scan started by scanAppCache. A fresh entity for the reported package
 * gets the cache size, then the given listener receives that entity as progress and is told the
 * scan has finished.
 */
package unnamed;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.service.IScanCacheListener;

final class EntityCacheObserver extends IPackageStatsObserver.Stub {
    private AppCacheCleaner cleaner;
    private final IScanCacheListener listener;

    EntityCacheObserver(AppCacheCleaner cleaner, IScanCacheListener l) {
        this.cleaner = cleaner;
        listener = l;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats pkgStats, boolean succeeded)
            throws RemoteException {
         AppEntity app = cleaner.softwareManager.getBasicAppInfo(pkgStats.packageName);
         // A zero cache size is not written, so the entity keeps whatever value getBasicAppInfo
         // gave it.
         if(pkgStats.cacheSize>0){
             app.setCacheSize(pkgStats.cacheSize);
         }
            if(listener!=null){
                listener.onCacheStatsProceed(app);
            }
            if(listener!=null){
                listener.onCacheStatsFinished();    
            }
    }

}
