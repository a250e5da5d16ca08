/*
 * On a click, clears the danger items, refreshes the main adapter and then dismisses the check
 * stub, in that order.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MainView;

public final class ResultDoneClickListener implements View.OnClickListener {
    private MainView mainView;

    public ResultDoneClickListener(MainView view) {
        mainView = view;
    }

    @Override
    public final void onClick(View view) {
        MainView.clearDangerItems(mainView);
        MainView.refreshMainAdapter(mainView);
        MainView.getCheckStub(mainView).dismiss();
    }
}
