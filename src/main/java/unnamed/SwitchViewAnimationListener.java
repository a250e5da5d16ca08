/*
 * When its animation ends, moves MainView's checking body from the title layout into the
 * check-operation layout. It then hides the title layout, shows the operation area, body and
 * cancel button, renders the function items and refreshes the item list.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.qqpimsecure.view.MainView;

public final class SwitchViewAnimationListener implements Animation.AnimationListener {
	private MainView mainView;

	public SwitchViewAnimationListener(MainView view) {
		mainView = view;
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		// The body must leave its current parent first: Android throws IllegalStateException when
		// adding a view that already has a parent.
		MainView.getTitleLayout(mainView).removeView(MainView.getCheckingBody(mainView));
		MainView.getTitleLayout(mainView).setVisibility(View.GONE);
		MainView.getCheckOperationLayout(mainView).setVisibility(View.VISIBLE);
		MainView.getCheckingBody(mainView).setVisibility(View.VISIBLE);
		MainView.getCheckingCancelButton(mainView).setVisibility(View.VISIBLE);

		MainView.getCheckOperationLayout(mainView).addView(MainView.getCheckingBody(mainView));
		MainView.getTitleLayout(mainView).setVisibility(View.GONE);
		MainView.renderFunctionItems(mainView);
		
		// check flag
		if (MainView.isScanFlag(mainView) == true) {
			// A set scan flag is used once: the list is refreshed with false and the flag is
			// cleared, otherwise the refresh gets true.
			MainView.refreshItemList(mainView, false);
			MainView.setScanFlag(mainView, false);
		} else {
			MainView.refreshItemList(mainView, true);
		}
	}
}
