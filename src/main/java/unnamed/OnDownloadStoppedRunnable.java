/*
 * Takes the activity from the DownloadCallback; when run, it hides the status layout and refreshes
 * the button state, with no toast, unlike the complete, paused and update runnables.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

/** The download was removed: the button falls back to what the install state allows. */
public final class OnDownloadStoppedRunnable implements Runnable {
    private final SoftwareDetailActivity activity;

    public OnDownloadStoppedRunnable(SoftwareDetailActivity.DownloadCallback callback) {
        this.activity = callback.getActivity();
    }

    @Override
    public final void run() {
        SoftwareDetailActivity.getStatusLayout(activity).setVisibility(View.GONE);
        SoftwareDetailActivity.refreshButtonState(activity);
    }
}
