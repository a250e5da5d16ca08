/*
 * Switches the progress text to the cloud_check string at size 30.
 * VirusScanListener.onStartCloudScan posts it to the UI thread when the cloud phase begins.
 */
package unnamed;

import com.tencent.qqpimsecure.view.VirusScanView;
import com.tencent.qqpimsecurepad.R;

final class CloudCheckTextRunnable implements Runnable {
	private VirusScanListener listener;

	CloudCheckTextRunnable(VirusScanListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		VirusScanView.getProgressText(listener.scanView).setTextSize(30.0F);
		VirusScanView.getProgressText(listener.scanView).setText(R.string.cloud_check);
	}
}
