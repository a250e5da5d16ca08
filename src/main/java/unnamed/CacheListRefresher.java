/*
 * Rebuilds the view's cache list from the shared stats' cached apps. Each entry is converted and
 * unchecked, and their cache sizes are summed into the stats' total. An empty result calls
 * showProgressStart with false and shows the no-cache message, and a non-empty one hides the
 * message view. Message 2 goes to the UI handler in both cases.
 */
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

    public final void run() {
        // Removing the list from itself empties it before the refill.
        DataClearView.getCacheList(view).removeAll(
                DataClearView.getCacheList(view));
        int i = 0;
        for(int index = 0; index < OptimizeStats.stats.cachedApps.size(); index++) {
            AppEntity appEntity = (AppEntity) OptimizeStats.stats.cachedApps.get(index);
            SoftwareEntity entity = AppInfoConverter.fromAppEntity(appEntity);
            entity.setCheckState(0);
            DataClearView.getCacheList(view).add(entity);
            // The sum is widened to long for each add and narrowed back to int, so totals above
            // Integer.MAX_VALUE wrap. For example, sizes 1000, 2500 and 500 give 4000.
            i = (int) ((long) i + entity.getCacheSize());
        }

        int i2 = DataClearView.getCacheList(view).size();
        if (i2 <= 0) {
            DataClearView.showProgressStart(view, false);

            DataClearView.showNoCacheMessage(view, R.string.has_not_cache_data);
        } else {

            DataClearView.hideMessageView(view);
        }
        view.uiHandler.sendEmptyMessage(2);

        OptimizeStats.stats.totalCacheSize = i;
    }
}
