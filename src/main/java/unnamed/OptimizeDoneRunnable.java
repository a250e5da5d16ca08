/*
 * Finishes a one-key optimization on the MainView. It hides the scan result layout and shows
 * either the optimize layout or the empty layout. It then refreshes the result view and empties
 * the shared OptimizeStats lists.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MainView;

public final class OptimizeDoneRunnable implements Runnable {
    private MainView mainView;

    public OptimizeDoneRunnable(MainView view) {
        mainView = view;
    }

    @Override
    public final void run() {
        MainView.getScanResultLayout(mainView).setVisibility(View.GONE);

        // If either list has an item, the optimize layout is shown. The empty layout appears only
        // when both lists are empty.
        if (MainView.getDangerItems(mainView).size() > 0 || MainView.getOptimizeItems(mainView).size() > 0) {
            MainView.getEmptyLayout(mainView).setVisibility(View.GONE);
            MainView.getOptimizeLayout(mainView).setVisibility(View.VISIBLE);
        } else {
            MainView.getEmptyLayout(mainView).setVisibility(View.VISIBLE);
            MainView.getOptimizeLayout(mainView).setVisibility(View.GONE);
        }

        MainView.updateResultView(mainView);

        // Each shared list is cleared in place, and only when it exists; a null list is skipped.
        if (OptimizeStats.stats.rubbishList != null) {
            OptimizeStats.stats.rubbishList.clear();
        }

        if (OptimizeStats.stats.cacheList != null) {
            OptimizeStats.stats.cacheList.clear();
        }

        if (OptimizeStats.stats.residualList != null) {
            OptimizeStats.stats.residualList.clear();
        }

        if (OptimizeStats.stats.scanList != null) {
            OptimizeStats.stats.scanList.clear();
        }

        Logger.debug("rubbishList", "rubbishList 6666 doOptimizeDone ");
    }
}
