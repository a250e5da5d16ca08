/*
 * Chains a second animation. When the first ends, it makes MainView's score layout visible and
 * slides it up from one layout-height below into place over 500 ms. A do-nothing
 * EmptyAnimationListener is attached to the slide.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tencent.qqpimsecure.view.MainView;

public final class SlideUpAnimationListener implements Animation.AnimationListener {
	private MainView mainView;

	public SlideUpAnimationListener(MainView view) {
		mainView = view;
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		// Visibility is set before the slide starts so the layout is drawn while it moves.
		MainView.getScoreLayout(mainView).setVisibility(View.VISIBLE);
		// From-Y is the layout's height and to-Y is 0. A layout 120 px high therefore starts 120
		// px down and ends at its normal position, with X fixed at 0.
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(
				0.0F, 0.0F, MainView.getScoreLayout(mainView).getHeight(), 0.0F);
		localTranslateAnimation.setStartOffset(0L);
		localTranslateAnimation.setDuration(500L);
		localTranslateAnimation.setAnimationListener(new EmptyAnimationListener(this));
		MainView.getScoreLayout(mainView).startAnimation(localTranslateAnimation);
	}
}
