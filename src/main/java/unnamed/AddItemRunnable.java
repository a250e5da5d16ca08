package unnamed;

import com.tencent.qqpimsecure.view.MainView;

/**
 * Hands one holder to processItem on whatever thread runs this.
 */
public final class AddItemRunnable implements Runnable {
    private MainView mainView;
    private LockHolder item;

    public AddItemRunnable(MainView view, LockHolder holder) {
        mainView = view;
        item = holder;
    }

    @Override
    public final void run() {
        MainView.getOptimizationManager(mainView).processItem(item);
    }
}
