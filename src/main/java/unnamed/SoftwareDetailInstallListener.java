/*
 * Click handler that picks one of three install routes for the detail screen's app, checked in the
 * order shown.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

import java.io.File;

/**
 * Installs the entry: a finished download through the download service, a local APK file
 * directly, and anything else is downloaded first.
 */
public final class SoftwareDetailInstallListener implements View.OnClickListener {
    private final SoftwareDetailActivity activity;

    public SoftwareDetailInstallListener(SoftwareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DownloadService.DownloadBinder binder = SoftwareDetailActivity.getDownloadBinder(activity);
        SoftwareEntity app = SoftwareDetailActivity.getAppInfo(activity);
        // Install state 2 leads to handleAction with action 2; while no binder is bound yet, this
        // branch is skipped.
        if (binder != null && binder.checkInstallState(app) == 2) {
            binder.handleAction(app, 2);
        } else if (app.getAppPath() != null && new File(app.getAppPath()).isFile()) {
            SoftwareDetailActivity.getSoftwareManager(activity).installApp(app.getAppPath(), activity, true);
        } else {
            new SdCardDownloadClickListener(activity).onClick(v);
        }
    }
}
