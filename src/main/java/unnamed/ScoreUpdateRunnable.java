/*
 * When run, sets the MainView's charge flag, shows the charge dialog and then recomputes the
 * score, in that order.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;

public final class ScoreUpdateRunnable implements Runnable {
    private MainView mainView;

    public ScoreUpdateRunnable(MainView view) {
        mainView = view;
    }

    @Override
    public final void run() {
        MainView.setChargeFlag(mainView, true);
        MainView.showChargeDialog(mainView);
        mainView.setScore();
    }
}
