/*
 * Only onAnimationEnd does any work, passing control to MainView.animateCheckDoneIn; the fade-in
 * and the start of the check happen inside that MainView method.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.qqpimsecure.view.MainView;

/**
 * End of the title stretch that opens the check screen: the checking body fades in, and the check
 * starts once it is shown.
 */
public final class ScaleOutListener implements Animation.AnimationListener {
    private MainView mainView;

    public ScaleOutListener(MainView view) {
        mainView = view;
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        // Called once when the animation ends, not on each repeat.
        MainView.animateCheckDoneIn(mainView);
    }
}
