package unnamed;

import android.content.DialogInterface;

import com.tencent.qqpimsecure.ui.activity.LowSDKwarningActivity;

/**
 * Dismisses the warning dialog and exits.
 */
public final class LowSdkWarningDismissListener implements DialogInterface.OnClickListener {

    /** The hosting activity. */
    private LowSDKwarningActivity activity;

    /**
     * Constructs the listener.
     *
     * @param activity the hosting activity
     */
    public LowSdkWarningDismissListener(LowSDKwarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses and then finishes, in the same order as the open-ROM listener but without
        // opening any page.
        dialog.dismiss();
        LowSDKwarningActivity.getHostActivity(activity).finish();
    }
}
