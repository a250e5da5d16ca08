/*
 * Dialog button that sets the first-enter-virus-scan flag to true and closes the dialog.
 * ToggleRemindClickListener sets the same flag from a checkbox instead.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.VirusScanView;

public final class EnableRemindClickListener implements View.OnClickListener {

	private VirusScanView scanView;
	private Dialog dialog;

	public EnableRemindClickListener(VirusScanView scanView, Dialog dialog) {
		this.scanView = scanView;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		VirusScanView.getSettings(scanView).setFirstEnterVirusScan(true);
		dialog.dismiss();
	}
}
