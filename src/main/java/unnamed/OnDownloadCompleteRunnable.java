/*
 * Runs on the activity taken from the DownloadCallback at construction: it hides the status
 * layout, shows a toast, then reloads the app info.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecurepad.R;

/** This package's download is done: the entry is read again so the button offers install. */
public final class OnDownloadCompleteRunnable implements Runnable {
    private final SoftwareDetailActivity activity;

    public OnDownloadCompleteRunnable(SoftwareDetailActivity.DownloadCallback callback) {
        this.activity = callback.getActivity();
    }

    @Override
    public final void run() {
        SoftwareDetailActivity.getStatusLayout(activity).setVisibility(View.GONE);
        ToastUtil.showResId(activity, R.string.XIA_ZAI_WAN_CHENG);
        // Reloaded before refreshButtonState, so the button is built from the fresh info.
        SoftwareDetailActivity.reloadAppInfo(activity);
        SoftwareDetailActivity.refreshButtonState(activity);
    }
}
