/*
 * Click listener that calls SyncMobileRegisterActivity.cancelSend for its activity, so pressing
 * cancel on the registering dialog stops the registration in progress.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SyncMobileRegisterActivity;

/**
 * "Cancel" on the registering progress dialog: stops the registration.
 */
public final class RegisterCancelListener implements View.OnClickListener {
    private SyncMobileRegisterActivity activity;

    public RegisterCancelListener(SyncMobileRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SyncMobileRegisterActivity.cancelSend(activity);
    }
}
