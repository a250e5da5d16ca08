/*
 * Sets the optimize dialog's message to the now-updating string, read through its own context
 * getter, and then shows the dialog.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;
import com.tencent.qqpimsecurepad.R;

public final class ShowUpdatingRunnable implements Runnable {
    private MainView mainView;

    public ShowUpdatingRunnable(MainView view) {
        mainView = view;
    }

    @Override
    public final void run() {
        MainView.getOptimizeDialog(mainView).setMessage(MainView.getNowUpdatingContext(mainView).getString(R.string.now_updating));
        MainView.getOptimizeDialog(mainView).show();
    }
}
