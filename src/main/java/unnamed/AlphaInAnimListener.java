/*
 * Listens to an animation and, when it ends, calls MainView.startCheck on the view it was built
 * with; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.qqpimsecure.view.MainView;

/**
 * Once the checking body has faded in, the check itself starts.
 */
public final class AlphaInAnimListener implements Animation.AnimationListener {
    private MainView mainView;

    public AlphaInAnimListener(MainView view) {
        mainView = view;
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        MainView.startCheck(mainView);
    }
}
