/*
 * Click handler for a scan-screen dialog button whose whole effect is dismissing the dialog it was
 * built with.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.VirusScanView;

/**
 * Closes the dialog and does nothing else; the button changes no setting.
 */
public final class KeepScanningClickListener implements View.OnClickListener {

	private Dialog dialog;

	/**
	 * The scan view argument is dropped; only the dialog is held for the click.
	 */
	public KeepScanningClickListener(VirusScanView scanView, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
