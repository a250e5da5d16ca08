/*
 * Opens help from the MainView's help context on a click, building a new menu model for each call.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.view.MainView;

/**
 * Opens help with menu id 99 and type 9. Taps are ignored while the check is scanning.
 */
public final class HelpClickListener implements View.OnClickListener {
    private MainView mainView;

    public HelpClickListener(MainView view) {
        mainView = view;
    }

    @Override
    public final void onClick(View view) {
        // OneKeyChecker.scanning is read through the class, so any scan in progress blocks the
        // tap, not only one started from this view.
        if (!OneKeyChecker.scanning) {
            TabMenuView.MenuModel model = new TabMenuView.MenuModel();
            model.setId(99);
            // The help context is cast to Activity, so it must be one.
            HelpActivity.onHelpMenuSelectedWithType(model, (Activity) MainView.getHelpContext(mainView), 9);
        }

        return;
    }
}
