/*
 * Sets the given text as the optimize dialog's message before showing it, so the dialog opens with
 * that text.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;

public final class ShowMessageRunnable implements Runnable {
    private MainView mainView;
    private String message;

    public ShowMessageRunnable(MainView view, String s) {
        mainView = view;
        message = s;
    }

    @Override
    public final void run() {
        MainView.getOptimizeDialog(mainView).setMessage(message);
        MainView.getOptimizeDialog(mainView).show();
    }
}
