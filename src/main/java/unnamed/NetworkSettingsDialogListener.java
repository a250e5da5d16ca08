/*
 * Click handler that dismisses the network settings dialog without saving any entered value. It
 * makes the same dismiss, navigation-item, no-setting-warning and traffic-bubble calls as
 * NetworkSettingsConfirmListener.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.NetworkManagerActivity;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Closes the network settings dialog without saving the entered values.
 */
public final class NetworkSettingsDialogListener implements View.OnClickListener {

    private NetworkManagerActivity activity;

    private Dialog dialog;

    private CheckBoxView checkBox;

    public NetworkSettingsDialogListener(NetworkManagerActivity activity, Dialog dialog, CheckBoxView checkBox) {
        this.activity = activity;
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.setCurrentNavigationItem(109);
        // The checkbox is still passed on, so the no-setting warning uses its state even though
        // nothing else is saved.
        NetworkManagerActivity.updateNoSettingWarning(activity, checkBox);
        activity.showTrafficBubble();
    }
}
