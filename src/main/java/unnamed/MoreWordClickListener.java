/*
 * Click handler that loads more hot words: each click starts a new thread that calls
 * SoftwareSearchView.fetchHotWords on the held view once and then ends.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SoftwareSearchView;

/** Asks the market for the next page of hot words, off the UI thread. */
public final class MoreWordClickListener implements View.OnClickListener {
    private final SoftwareSearchView view;

    public MoreWordClickListener(SoftwareSearchView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The fetch runs off the UI thread, so it does not block the screen while the market
        // answers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoftwareSearchView.fetchHotWords(view);
            }
        }).start();
    }
}
