/*
 * Takes the activity from the DownloadCallback at construction; when run, it shows the
 * XIA_ZAI_ZHONG_DUAN toast before refreshing the button state, and leaves the status layout and
 * progress bar untouched.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecurepad.R;

/** This package's download failed: the user is told and the button is reset. */
public final class OnDownloadUpdateRunnable implements Runnable {
    private final SoftwareDetailActivity activity;

    public OnDownloadUpdateRunnable(SoftwareDetailActivity.DownloadCallback callback) {
        this.activity = callback.getActivity();
    }

    @Override
    public final void run() {
        ToastUtil.showResId(activity, R.string.XIA_ZAI_ZHONG_DUAN);
        SoftwareDetailActivity.refreshButtonState(activity);
    }
}
