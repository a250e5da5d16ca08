/*
 * Opens MainView's optimize dialog on click unless the check stub exists and is already showing.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MainView;

public final class DialogClickListener implements View.OnClickListener {
	private MainView mainView;

	public DialogClickListener(MainView view) {
		mainView = view;
	}

	public final void onClick(View view) {
		// A null stub counts as not showing, so the dialog is opened on every click while it is
		// null.
		if (MainView.getCheckStub(mainView) == null || MainView.getCheckStub(mainView).isShowing() == false) {
			MainView.showOptimizeDialog(mainView);
		}
		return;
	}
}
