/*
 * Wraps a MainView so its static refreshMainItems can be posted as a Runnable. run only calls it
 * with the held view.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;

/** Redraws the home list rows (icon, title, hint) on the UI thread. */
public final class ItemsRefreshRunnable implements Runnable {
    private final MainView view;

    public ItemsRefreshRunnable(MainView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        MainView.refreshMainItems(view);
    }
}
