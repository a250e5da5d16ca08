/*
 * Runs on the UI thread when the cache scan finishes. If the view reports its cache as cleared, it
 * publishes the cache list as the shared stats' cached apps, copies it into the view's cached
 * items and finishes the owning activity. Otherwise an empty list ends scanning and shows the
 * no-cache hint, and a non-empty list is refreshed. In either of those two cases the same
 * publish-and-copy step runs when MainView.dialogFlag is set, without finishing the activity.
 */
package unnamed;

import android.app.Activity;

import com.tencent.qqpimsecure.view.DataClearView;
import com.tencent.qqpimsecure.view.MainView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

final class CacheScanFinishTask implements Runnable {
    private CacheScanListener listener;

    CacheScanFinishTask(CacheScanListener cacheScanListener) {
        this.listener = cacheScanListener;
    }

    public final void run() {
        DataClearView dataClearView = listener.view;
        boolean isCacheCleared = DataClearView.isCacheCleared(dataClearView);


        if (isCacheCleared) {
            List list = DataClearView.getCacheList(listener.view);
            // The stats field now refers to the view's own list object, not a copy.
            OptimizeStats.stats.cachedApps = list;
            if(OptimizeStats.stats.cachedApps != null) {
                List cachedItems =        DataClearView.getCachedItems(listener.view);
                // Clearing before addAll makes the cached items mirror the list instead of piling
                // up across scans.
                cachedItems.clear();
                DataClearView.getCachedItems(listener.view).addAll(OptimizeStats.stats.cachedApps);
            }
            ((Activity) DataClearView.getOwnerActivity(listener.view)).finish();
            return;
        }
        // An empty list means the scan found no app with cache above zero, because
        // CacheScanListener forwards only those.
        if(DataClearView.getCacheList(listener.view).size()<= 0) {
            DataClearView.setScanning(listener.view, false);
            DataClearView.showNoCacheHint(listener.view, R.string.has_not_cache_data);
            boolean isDialogFlag = MainView.dialogFlag;
            if(isDialogFlag) {
                List cacheItems = DataClearView.getCacheList(listener.view);
                OptimizeStats.stats.cachedApps = cacheItems;
                if(OptimizeStats.stats.cachedApps != null) {
                    List cachedItems =        DataClearView.getCachedItems(listener.view);
                    cachedItems.clear();
                    DataClearView.getCachedItems(listener.view).addAll(OptimizeStats.stats.cachedApps);
                }
            }
        }else {
            DataClearView.refreshCacheList(listener.view);
            boolean isDialogFlag = MainView.dialogFlag;
            if(isDialogFlag) {
                List cacheItems = DataClearView.getCacheList(listener.view);
                OptimizeStats.stats.cachedApps = cacheItems;
                if(OptimizeStats.stats.cachedApps != null) {
                    List cachedItems =        DataClearView.getCachedItems(listener.view);
                    cachedItems.clear();
                    DataClearView.getCachedItems(listener.view).addAll(OptimizeStats.stats.cachedApps);
                }
            }
        }



    }
}
