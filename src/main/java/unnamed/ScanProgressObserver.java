/*
 * Handles one app's package stats in scanAllCachesBlocking. It stores a positive cache size on the
 * entity, reports progress, and counts the app in the cleaner's finishedCount.
 */
package unnamed;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.service.IScanCacheListener;

final class ScanProgressObserver extends IPackageStatsObserver.Stub {
    private AppCacheCleaner cleaner;
    /**
     * 整个过程所有app的数目
     */
    private final int total;
    /**
     * 待扫描的app，不能为空
     */
    private final AppEntity entity;
    /**
     * 扫描进度回调方法
     */
    private final IScanCacheListener listener;

    ScanProgressObserver(AppCacheCleaner cleaner, AppEntity app, IScanCacheListener l, int total) {
        this.cleaner = cleaner;
        this.entity = app;
        listener = l;
        this.total = total;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats pkgStats, boolean succeeded)
            throws RemoteException {
        if(pkgStats.cacheSize>0){
            entity.setCacheSize(pkgStats.cacheSize);
        }
        if(listener!=null){
            listener.onCacheStatsProceed(entity);
        }
        // Incrementing and comparing under the cleaner's lock means at most one observer sees the
        // count equal total. That observer reports the end and only then sets finished, so the
        // blocking caller returns after onCacheStatsFinished.
        final boolean done;
        synchronized (cleaner) {
            cleaner.finishedCount++;
            done = cleaner.finishedCount == total;
        }
        if (done) {
            if(listener!=null){
                synchronized (listener) {
                    listener.onCacheStatsFinished();
                }
            }
            cleaner.finished= true;
        }
    }

}
