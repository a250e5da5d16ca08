/*
 * Takes the activity from the DownloadCallback; when run, it shows the status layout, resets the
 * download progress bar and then refreshes the button state, so a value left from an earlier
 * download is not shown.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

/** A download of this screen's package was added: the progress bar starts at 0. */
public final class OnDownloadStartRunnable implements Runnable {
    private final SoftwareDetailActivity activity;

    public OnDownloadStartRunnable(SoftwareDetailActivity.DownloadCallback callback) {
        this.activity = callback.getActivity();
    }

    @Override
    public final void run() {
        SoftwareDetailActivity.getStatusLayout(activity).setVisibility(View.VISIBLE);
        SoftwareDetailActivity.getDownloadProgress(activity).setProgress(0);
        SoftwareDetailActivity.refreshButtonState(activity);
    }
}
