/*
 * Click handler for the cancel button in the activation progress dialog; it passes the activity to
 * cancelVerify.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SyncMobileManualActivateActivity;

/** Cancel in the activation progress dialog: stops waiting for the code check. */
public final class ManualCancelListener implements View.OnClickListener {
    /**
     * The activity whose pending code check a click cancels.
     */
    private final SyncMobileManualActivateActivity activity;

    public ManualCancelListener(SyncMobileManualActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SyncMobileManualActivateActivity.cancelVerify(activity);
    }
}
