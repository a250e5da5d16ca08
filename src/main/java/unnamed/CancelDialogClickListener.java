/*
 * On a click, dismisses the MainView's check stub; the view that was clicked is not used.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MainView;

public final class CancelDialogClickListener implements View.OnClickListener {
    private MainView mainView;

    public CancelDialogClickListener(MainView view) {
        mainView = view;
    }

    @Override
    public final void onClick(View view) {
        MainView.getCheckStub(mainView).dismiss();
    }
}
