package unnamed;

import com.tencent.qqpimsecure.view.DataClearView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.AppEntity;

public final class CacheListRefresher
        implements Runnable {
    private DataClearView view;

    public CacheListRefresher(DataClearView dataClearView) {
        this.view = dataClearView;
    }

    /**
     * Rebuilds the cache list from OptimizeStats.stats.cachedApps, unchecks each entry, and stores
     * the summed cache size back as the total.
     */
    public final void run() {
        DataClearView dataClearView = view;
        // Passing the list to its own removeAll empties it before it is refilled.
        DataClearView.getCacheList(dataClearView).removeAll(
                DataClearView.getCacheList(view));
        int i = 0;
        for(int index = 0; index < OptimizeStats.stats.cachedApps.size(); index++) {
            AppEntity appEntity = (AppEntity) OptimizeStats.stats.cachedApps.get(index);
            SoftwareEntity entity = AppInfoConverter.fromAppEntity(appEntity);
            entity.setCheckState(0);
            DataClearView dataClearView2 = view;
            DataClearView.getCacheList(dataClearView2).add(entity);
            i = (int) ((long) i + entity.getCacheSize());
        }
        DataClearView dataClearView4 = view;

        int i2 = DataClearView.getCacheList(dataClearView4).size();
        // An empty list ends the progress display and shows the no-cache text; otherwise the
        // message view is hidden. Message 2 is sent in both cases.
        if (i2 <= 0) {
            DataClearView dataClearView5 = view;
            DataClearView.showProgressStart(dataClearView5, false);

            DataClearView dataClearView6 = view;
            DataClearView.showNoCacheMessage(dataClearView6, R.string.has_not_cache_data);
        } else {

            DataClearView dataClearView9 = view;
            DataClearView.hideMessageView(dataClearView9);
        }
        view.uiHandler.sendEmptyMessage(2);

        OptimizeStats.stats.totalCacheSize = i;
    }
}
