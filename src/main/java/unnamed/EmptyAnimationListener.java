/*
 * Animation listener whose three callbacks do nothing; SlideUpAnimationListener attaches it to the
 * score layout's slide-in.
 */
package unnamed;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {
	/**
	 * The argument is accepted but not stored.
	 */
	EmptyAnimationListener(SlideUpAnimationListener slideUpAnimationListener) {
	}

	public final void onAnimationEnd(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
