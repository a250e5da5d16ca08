/*
 * Keeps the activity from the DownloadCallback and, when run, only refreshes its button state; the
 * progress bar itself is not set here.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

/** Progress of this package's download: the bar follows it. */
public final class OnDownloadProgressRunnable implements Runnable {
    private final SoftwareDetailActivity activity;

    public OnDownloadProgressRunnable(SoftwareDetailActivity.DownloadCallback callback) {
        this.activity = callback.getActivity();
    }

    @Override
    public final void run() {
        SoftwareDetailActivity.refreshButtonState(activity);
    }
}
