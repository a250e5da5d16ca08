/*
 * When run, passes its CheckResultItem to the optimization manager's processItem; its run body
 * matches AddItemRunnable's.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;

public final class ShowResultRunnable implements Runnable {
    private MainView mainView;
    private CheckResultItem item;

    public ShowResultRunnable(MainView view, CheckResultItem holder) {
        mainView = view;
        item = holder;
    }

    @Override
    public final void run() {
        MainView.getOptimizationManager(mainView).processItem(item);
    }
}
