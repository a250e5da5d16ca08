/*
 * Handles a dialog button by passing the click to UninstallAppClickListener with the same
 * activity, app and dialog, so this path and the system-app warning share one uninstall flow.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * "Go on uninstalling" when the system app's info could not be fetched: the app is removed as
 * root, as after the system-app warning.
 */
public final class NetErrorUninstallListener implements View.OnClickListener {
    private final SoftwareDetailActivity activity;
    private final SoftwareEntity app;
    private final Dialog dialog;

    public NetErrorUninstallListener(SoftwareDetailActivity activity, SoftwareEntity app, Dialog dialog) {
        this.activity = activity;
        this.app = app;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // A new listener is built on every click, so nothing is kept between clicks.
        new UninstallAppClickListener(activity, app, dialog).onClick(v);
    }
}
