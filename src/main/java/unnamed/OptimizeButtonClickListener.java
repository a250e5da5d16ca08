/*
 * Click handler that tells the main view it was built with to optimize every checked item. That
 * view is its only state.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MainView;

/** "Optimize all" after a one-key check. */
public final class OptimizeButtonClickListener implements View.OnClickListener {
    private final MainView view;

    public OptimizeButtonClickListener(MainView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        MainView.startOptimizeAll(view);
    }
}
