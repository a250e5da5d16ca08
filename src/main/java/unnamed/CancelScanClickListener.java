/*
 * Negative button of the prompt built by CloudScanDialogRunnable: it skips the cloud scan,
 * finishes the scan with the native results gathered so far, then closes the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.VirusScanView;

final class CancelScanClickListener implements View.OnClickListener {
	private CloudScanDialogRunnable parent;
	private Dialog dialog;

	CancelScanClickListener(CloudScanDialogRunnable parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		VirusScanView.onScanFinished(parent.thread.scanView, parent.results);
		dialog.dismiss();
	}
}
