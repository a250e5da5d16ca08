/*
 * Captures the activity from the DownloadCallback at construction; when run, it refreshes the
 * button state first and then shows the XIA_ZAI_ZAN_TING toast, leaving the status layout as it
 * was.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecurepad.R;

/** The download stopped before its end: the button offers to continue. */
public final class OnDownloadPausedRunnable implements Runnable {
    private final SoftwareDetailActivity activity;

    public OnDownloadPausedRunnable(SoftwareDetailActivity.DownloadCallback callback) {
        this.activity = callback.getActivity();
    }

    @Override
    public final void run() {
        SoftwareDetailActivity.refreshButtonState(activity);
        ToastUtil.showResId(activity, R.string.XIA_ZAI_ZAN_TING);
    }
}
