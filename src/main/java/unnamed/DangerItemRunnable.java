/*
 * Wraps one result item so MainView's optimization manager can process it on another thread. The
 * manager is looked up when run starts, not at construction.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;

/**
 * Handles one danger holder on the worker thread that runs this.
 */
public final class DangerItemRunnable implements Runnable {
    private MainView mainView;
    private CheckResultItem item;

    public DangerItemRunnable(MainView view, CheckResultItem holder) {
        mainView = view;
        item = holder;
    }

    @Override
    public final void run() {
        MainView.getOptimizationManager(mainView).processItem(item);
    }
}
