/*
 * Turns a click on the result screen's back button into MainView.handleBack, so the button and the
 * back key share one exit path from the finished check.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MainView;

/**
 * The back button of the finished check leaves the result screen, as the back key does.
 */
public final class CheckDoneBackClickListener implements View.OnClickListener {
    private MainView mainView;

    public CheckDoneBackClickListener(MainView view) {
        mainView = view;
    }

    @Override
    public final void onClick(View view) {
        mainView.handleBack();
    }
}
