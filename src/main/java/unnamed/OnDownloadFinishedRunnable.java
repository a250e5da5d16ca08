/*
 * Holds the activity taken from the DownloadCallback at construction and, when run, only asks it
 * to refresh its button state; no status layout or toast is touched.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

/** Some downloads failed: the screen's state is read again from the service. */
public final class OnDownloadFinishedRunnable implements Runnable {
    private final SoftwareDetailActivity activity;

    public OnDownloadFinishedRunnable(SoftwareDetailActivity.DownloadCallback callback) {
        this.activity = callback.getActivity();
    }

    @Override
    public final void run() {
        SoftwareDetailActivity.refreshButtonState(activity);
    }
}
