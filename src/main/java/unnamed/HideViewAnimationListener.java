/*
 * When the animation it listens to ends, hides MainView's check-done back button, then the
 * check-done view, and finally refreshes which buttons are enabled.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.qqpimsecure.view.MainView;

public final class HideViewAnimationListener implements Animation.AnimationListener {
	private MainView mainView;

	public HideViewAnimationListener(MainView view) {
		mainView = view;
	}

	/**
	 * The start and repeat callbacks are empty, so all work happens on animation end.
	 */
	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		MainView.getCheckDoneBackButton(mainView).setVisibility(View.GONE);

		MainView.hideCheckDoneView(mainView);

		MainView.refreshButtonsEnabled(mainView);
	}
}
