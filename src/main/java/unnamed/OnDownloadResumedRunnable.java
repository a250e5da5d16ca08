/*
 * Takes the activity from the DownloadCallback at construction; when run, it shows the status
 * layout again before refreshing the button, unlike the stopped and complete runnables, which hide
 * it.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

/** An unfinished download of this package was found again: button and progress follow it. */
public final class OnDownloadResumedRunnable implements Runnable {
    private final SoftwareDetailActivity activity;

    public OnDownloadResumedRunnable(SoftwareDetailActivity.DownloadCallback callback) {
        this.activity = callback.getActivity();
    }

    @Override
    public final void run() {
        SoftwareDetailActivity.getStatusLayout(activity).setVisibility(View.VISIBLE);
        SoftwareDetailActivity.refreshButtonState(activity);
    }
}
