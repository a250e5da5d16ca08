package unnamed;

import com.tencent.qqpimsecure.view.DataClearView;

public final class CacheClearTask implements Runnable {
    private DataClearView view;

    public CacheClearTask(DataClearView dataClearView) {
        this.view = dataClearView;
    }

    /**
     * Clears all cache through the view's context. A fresh RemoveCacheObserver receives the result of
     * each call.
     */
    public final void run() {
        DataClearView dataClearView = view;


        DataClearView.getOptimizeManager(dataClearView).clearAllCache(
                dataClearView.getContext(), dataClearView.new RemoveCacheObserver());
    }
}
