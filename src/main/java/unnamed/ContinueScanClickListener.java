/*
 * Positive button of the cloud-scan prompt built by CloudScanDialogRunnable.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.VirusScanView;

final class ContinueScanClickListener implements View.OnClickListener {
	final CloudScanDialogRunnable parent;
	private CheckBoxView checkBox;
	private Dialog dialog;

	ContinueScanClickListener(CloudScanDialogRunnable parent, CheckBoxView checkBoxView, Dialog dialog) {
		this.parent = parent;
		this.checkBox = checkBoxView;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Stores the checkbox state as the auto-cloud-scan setting. When it is true,
		// NativeScanThread calls cloudScan directly next time instead of posting this prompt.
		VirusScanView.getSettings(parent.thread.scanView).setAutoCloudScan(checkBox.getChecked());
		// cloudScan runs on a new thread, so it does not run on the UI thread where this click
		// arrives.
		new Thread(new CloudScanRunnable(this)).start();
		dialog.dismiss();
	}
}
