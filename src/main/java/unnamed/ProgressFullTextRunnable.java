/*
 * Sets the progress text to "100%" at size 38. onFinishCloudScan posts it to the UI thread before
 * finishing the scan.
 */
package unnamed;

import com.tencent.qqpimsecure.view.VirusScanView;

final class ProgressFullTextRunnable implements Runnable {
	private VirusScanListener listener;

	ProgressFullTextRunnable(VirusScanListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		VirusScanView.getProgressText(listener.scanView).setTextSize(38.0F);
		VirusScanView.getProgressText(listener.scanView).setText("100%");
	}
}
