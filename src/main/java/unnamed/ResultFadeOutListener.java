/*
 * Animation listener whose only work happens when the fade ends. It hides the checking body and
 * then asks MainView to animate the pre-check rows and the header back in.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.qqpimsecure.view.MainView;

/**
 * End of the check result fade-out: the home rows and title come back.
 */
public final class ResultFadeOutListener implements Animation.AnimationListener {
    private MainView mainView;

    public ResultFadeOutListener(MainView view) {
        mainView = view;
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the body's space in the layout while it is hidden.
        MainView.getCheckingBody(mainView).setVisibility(View.INVISIBLE);
        MainView.animateToBeforeCheck(mainView);
        MainView.animateHeaderIn(mainView);
    }
}
