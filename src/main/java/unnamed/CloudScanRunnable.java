/*
 * Runs the cloud scan off the UI thread. ContinueScanClickListener starts it on a new Thread, and
 * it passes the pending apps, the view's scan listener and the shared results list to cloudScan.
 */
package unnamed;

import com.tencent.qqpimsecure.view.VirusScanView;

final class CloudScanRunnable implements Runnable {
	private ContinueScanClickListener clickListener;

	CloudScanRunnable(ContinueScanClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		VirusScanView.getVirusManager(clickListener.parent.thread.scanView).cloudScan(clickListener.parent.entities, VirusScanView.getScanListener(clickListener.parent.thread.scanView), clickListener.parent.results);
	}
}
