/*
 * At the end of its animation, turns MainView's check-before body into a clickable re-check label,
 * saves the items, posts message 0 to MainView's handler and marks the check as no longer running.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.qqpimsecure.view.MainView;
import com.tencent.qqpimsecurepad.R;

public final class ResetCheckAnimationListener implements Animation.AnimationListener {
	private MainView mainView;

	public ResetCheckAnimationListener(MainView view) {
		mainView = view;
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		// The re-check string is padded with two spaces on each side.
		MainView.getCheckBeforeBody(mainView).setText("  " + MainView.getContextOf(mainView).getString(R.string.re_check) + "  ");
		MainView.getCheckBeforeBody(mainView).setClickable(true);
		MainView.saveItems(mainView);
		// The handler message is sent after the items are saved and before the check flags are
		// cleared.
		MainView.getHandler(mainView).sendEmptyMessage(0);
		// Both the view's check state and the shared OneKeyChecker flag are cleared, after the items
		// are saved.
		MainView.setCheckState(mainView, false);
		OneKeyChecker.scanStarted = false;
	}
}
