/*
 * Handler that turns status codes from the permission control activity's work into UI changes on
 * the handler's thread. Codes 0 and 1 forward to activity helpers. Codes 2 to 5 are failure
 * states: each stores a dialog message and a navigation message on the activity and dismisses the
 * progress dialog. Every failure code except 4 then shows a dialog or the help screen.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;
import com.tencent.qqpimsecurepad.R;

/**
 * Handles status messages of the permission control activity.
 */
public final class PermissionControlHandler extends Handler {

    /** The hosting activity. */
    private PermissionControlActivity activity;

    /**
     * Constructs the handler.
     *
     * @param activity the hosting activity
     */
    public PermissionControlHandler(PermissionControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than 0 to 5 are ignored. PermissionControlLoadTask posts 2 when the activity
        // has no root and posts 1 once loading finishes.
        switch (msg.what) {
            case 0: // show and start the monitor
                PermissionControlActivity.showAndStartMonitor(activity);
                break;
            case 1: // initial loading complete
                PermissionControlActivity.finishLoading(activity);
                break;
            case 2: // no sufficient privilege
                activity.dialogMessage = activity.getResources().getString(R.string.permission_monitor_no_root);
                // For no-root and unexpected errors, the navigation text is the same string as the
                // dialog text.
                activity.navigationMessage = activity.dialogMessage;
                PermissionControlActivity.getProgressDialog(activity).dismiss();
                activity.showNoRootDialog();
                break;
            case 3: // no matching authorization
                activity.dialogMessage = activity.getResources().getString(R.string.permission_monitor_no_author);
                activity.navigationMessage = activity.getResources().getString(R.string.permission_monitor_no_author);
                PermissionControlActivity.getProgressDialog(activity).dismiss();
                activity.showHelp();
                break;
            case 4: // need reboot
                // Reboot-needed uses separate dialog and toast strings. Here it only closes the
                // progress dialog and shows nothing else.
                activity.dialogMessage = activity.getResources().getString(R.string.need_reboot_exception);
                activity.navigationMessage = activity.getResources().getString(R.string.need_reboot_toast);
                PermissionControlActivity.getProgressDialog(activity).dismiss();
                break;
            case 5: // unexpected error
                activity.dialogMessage = activity.getResources().getString(R.string.other_exception);
                activity.navigationMessage = activity.dialogMessage;
                PermissionControlActivity.getProgressDialog(activity).dismiss();
                activity.showWarningDialog();
                break;
        }
    }
}
