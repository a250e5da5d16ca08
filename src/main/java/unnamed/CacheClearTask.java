package unnamed;

import com.tencent.qqpimsecure.view.DataClearView;

public final class CacheClearTask implements Runnable {
    private DataClearView view;

    public CacheClearTask(DataClearView dataClearView) {
        this.view = dataClearView;
    }

    /**
     * Clears all cache with the view's flags. A fresh RemoveCacheObserver receives the result of
     * each call.
     */
    public final void run() {
        DataClearView dataClearView = view;


        DataClearView.getOptimizeManager(dataClearView).clearAllCache(
                DataClearView.getClearFlags(dataClearView), dataClearView.new RemoveCacheObserver());
    }
}
