/*
 * Routes a click on its view to MainView.handleBack, so tapping there takes the same path as the
 * back key.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MainView;

/**
 * A tap on the dim overlay closes the open desktop panel, as back does.
 */
public final class BlackLayoutClickListener implements View.OnClickListener {
    private MainView mainView;

    public BlackLayoutClickListener(MainView view) {
        mainView = view;
    }

    @Override
    public final void onClick(View view) {
        mainView.handleBack();
    }
}
