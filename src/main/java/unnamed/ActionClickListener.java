/*
 * Forwards each click to MainView.handleQuickOptimize for the MainView given at construction,
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MainView;

public final class ActionClickListener implements View.OnClickListener {
	private MainView mainView;

	public ActionClickListener(MainView view) {
		mainView = view;
	}

	public final void onClick(View view) {
		MainView.handleQuickOptimize(mainView);
	}
}
