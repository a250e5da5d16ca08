/*
 * Handles a dialog button: if the checkbox is ticked it calls dismissAboutDialog(false) on the
 * shared settings, and in either case it closes the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class CheckBoxDismissListener implements View.OnClickListener {
    private CheckBoxView checkBox;
    private Dialog dialog;

    CheckBoxDismissListener(DeviceProfiles.ZteProfile profile, CheckBoxView checkBoxView, Dialog dialog) {
        checkBox = checkBoxView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (checkBox.getChecked()) {
            ServiceFacade.getSettings().dismissAboutDialog(false);
        }
        dialog.dismiss();
    }
}
