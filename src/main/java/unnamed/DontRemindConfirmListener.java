/*
 * Handles the confirm button of the fake-tips warning in SecureSettingView. It can change a shared
 * setting and then passes control to the tips editor for the same row.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;

/**
 * "Edit tips" on the first-time warning: a ticked box stops the warning from coming back, then
 * the text editor opens for the row.
 */
public final class DontRemindConfirmListener implements View.OnClickListener {
    private SecureSettingView settingView;
    private CheckBoxView checkBox;
    private Dialog dialog;
    private View preferenceView;

    public DontRemindConfirmListener(SecureSettingView settingView, CheckBoxView checkBox, Dialog dialog, View preferenceView) {
        this.settingView = settingView;
        this.checkBox = checkBox;
        this.dialog = dialog;
        this.preferenceView = preferenceView;
    }

    @Override
    public final void onClick(View v) {
        if (checkBox.getChecked()) {
            // Only a ticked box clears the first-time flag in the shared settings. If the box is
            // left empty, the flag stays set.
            ServiceFacade.getSettings().setFirstSecureFakeTips(false);
        }
        // The warning closes before showFakeTextDialog opens the editor for preferenceView.
        dialog.dismiss();
        SecureSettingView.showFakeTextDialog(settingView, preferenceView);
    }
}
