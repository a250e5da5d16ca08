/*
 * Listens to an animation and, when it ends, inflates the check views of its MainView and then
 * starts the checking animation on them; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.qqpimsecure.view.MainView;

/**
 * End of the title fade-out: the check views are inflated and the slide into the check layout
 * starts.
 */
public final class AlphaOutListener implements Animation.AnimationListener {
    private MainView mainView;

    public AlphaOutListener(MainView view) {
        mainView = view;
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        // Inflation comes first, so animateCheckingStart runs only once the check views exist.
        MainView.inflateCheckViews(mainView);
        MainView.animateCheckingStart(mainView);
    }
}
