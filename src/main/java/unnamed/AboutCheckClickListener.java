/*
 * Handles the dialog's OK button: if the check box is ticked it passes true to the shared
 * settings' dismissAboutDialog, and in every case it then dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class AboutCheckClickListener implements View.OnClickListener {

	private CheckBox checkBox;
	private Dialog dialog;

	AboutCheckClickListener(
	    DeviceProfiles.AboutDialogProfile outer, CheckBox checkBox, Dialog dialog) {
		this.checkBox = checkBox;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (checkBox.isChecked()) {
			ServiceFacade.getSettings().dismissAboutDialog(true);
		}
		this.dialog.dismiss();
	}
}
