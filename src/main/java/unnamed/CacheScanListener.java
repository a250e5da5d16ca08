/*
 * Receives cache-scan callbacks and moves the work onto the view's activity UI thread. Each app
 * with a cache size above zero is converted to a SoftwareEntity and posted as a CacheItemAddTask,
 * and the finish callback posts a CacheScanFinishTask. Apps with zero cache are dropped, and the
 * start callback does nothing.
 */
package unnamed;

import android.app.Activity;

import com.tencent.qqpimsecure.view.DataClearView;
import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.service.IScanCacheListener;

public final class CacheScanListener implements IScanCacheListener {
    final DataClearView view;
    public CacheScanListener(DataClearView dataClearView) {
        this.view = dataClearView;
    }

    public final void onCacheStatsFinished() {
        Object object = DataClearView.getHostActivity(view);
        ((Activity) object).runOnUiThread(new CacheScanFinishTask(this));
    }

    public final void onCacheStatsProceed(AppEntity appEntity) {
        boolean flag = false;
        if ((appEntity).getCacheSize() > 0L) {
            SoftwareEntity entity = AppInfoConverter.convert(appEntity, flag);
            Object object = DataClearView.getActivityOf(view);
            CacheItemAddTask task = new CacheItemAddTask(this, entity);

            ((Activity) object).runOnUiThread(task);
        }
    }

    public final void onCacheStatsStarted(int i) {
    }
}
