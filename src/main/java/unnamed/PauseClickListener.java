/*
 * Click handler on the detail screen's download button. It cancels the download task that is keyed
 * by the shown app's package name.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

/**
 * Pauses this package's download: the task stops but its partial file stays, so the button can
 * continue it later.
 */
public final class PauseClickListener implements View.OnClickListener {
    private final SoftwareDetailActivity activity;

    public PauseClickListener(SoftwareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Until the download binder is available, a click does nothing.
        if (SoftwareDetailActivity.getDownloadBinder(activity) == null) {
            return;
        }
        // The binder is read again; the task is found by package name alone.
        SoftwareDetailActivity.getDownloadBinder(activity).cancelTask(
                SoftwareDetailActivity.getAppInfo(activity).getPkgName());
    }
}
