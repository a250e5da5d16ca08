/*
 * On a click, starts the MainView's main-out animation; the view that was clicked is not used.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MainView;

public final class StartClickListener implements View.OnClickListener {
    private MainView mainView;

    public StartClickListener(MainView view) {
        mainView = view;
    }

    @Override
    public final void onClick(View view) {
        MainView.animateMainOut(mainView);
        return;
    }
}
