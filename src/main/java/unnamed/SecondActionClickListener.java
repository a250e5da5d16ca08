/*
 * Same behaviour as ActionClickListener: each click, from any view, calls
 * MainView.handleQuickOptimize on the stored MainView.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MainView;

public final class SecondActionClickListener implements View.OnClickListener {
	private MainView mainView;

	public SecondActionClickListener(MainView view) {
		mainView = view;
	}

	public final void onClick(View view) {
		MainView.handleQuickOptimize(mainView);
	}
}
