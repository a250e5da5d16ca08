/*
 * Dialog button that saves the opposite of the checkbox state as the first-enter-virus-scan flag,
 * so a checked box stores false and an unchecked one stores true, then closes the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.VirusScanView;

public final class ToggleRemindClickListener implements View.OnClickListener {

	private VirusScanView scanView;
	private CheckBoxView checkBox;
	private Dialog dialog;

	public ToggleRemindClickListener(VirusScanView scanView, CheckBoxView checkBox, Dialog dialog) {
		this.scanView = scanView;
		this.checkBox = checkBox;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		VirusScanView.getSettings(scanView).setFirstEnterVirusScan(!checkBox.getChecked());
		dialog.dismiss();
	}
}
