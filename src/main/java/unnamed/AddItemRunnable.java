/*
 * Passes one CheckResultItem to the MainView's optimization manager for processing, on whichever
 * thread runs this runnable.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;

public final class AddItemRunnable implements Runnable {
    private MainView mainView;
    private CheckResultItem item;

    public AddItemRunnable(MainView view, CheckResultItem holder) {
        mainView = view;
        item = holder;
    }

    @Override
    public final void run() {
        MainView.getOptimizationManager(mainView).processItem(item);
    }
}
