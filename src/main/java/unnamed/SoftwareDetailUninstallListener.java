/*
 * Click handler that passes the screen's current entry to the activity's uninstallApp; the removal
 * itself happens in the activity.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

/**
 * "Uninstall" on the detail screen.
 */
public final class SoftwareDetailUninstallListener implements View.OnClickListener {
    private final SoftwareDetailActivity activity;

    public SoftwareDetailUninstallListener(SoftwareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.uninstallApp(SoftwareDetailActivity.getAppInfo(activity));
    }
}
