/*
 * Click handler for a dialog button that puts the scan view back into its not-scanning state. It
 * resets progress, gives the start button the ZHONG_XIN_CHA_SHA label, clears the scanning flag,
 * calls markNotIdle with false, and dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.VirusScanView;
import com.tencent.qqpimsecurepad.R;

public final class CenterScanClickListener implements View.OnClickListener {

	private VirusScanView scanView;
	private Dialog dialog;

	public CenterScanClickListener(VirusScanView scanView, Dialog dialog) {
		this.scanView = scanView;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		VirusScanView.resetProgress(scanView);
		VirusScanView.getStartScanningButton(scanView).setText(scanView.getResources().getString(R.string.ZHONG_XIN_CHA_SHA));
		scanView.scanning = false;
		VirusScanView.markNotIdle(scanView, false);
		dialog.dismiss();
	}
}
