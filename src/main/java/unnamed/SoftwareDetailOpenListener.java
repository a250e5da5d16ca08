/*
 * Click handler that asks the activity's software manager to launch an app by its package name.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

/**
 * "Open" on the detail screen: starts the installed app.
 */
public final class SoftwareDetailOpenListener implements View.OnClickListener {
    private final SoftwareDetailActivity activity;

    public SoftwareDetailOpenListener(SoftwareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The package name is read at click time, so it follows whatever entry the screen shows at
        // that moment.
        SoftwareDetailActivity.getSoftwareManager(activity)
                .startUpApp(SoftwareDetailActivity.getAppInfo(activity).getPkgName());
    }
}
