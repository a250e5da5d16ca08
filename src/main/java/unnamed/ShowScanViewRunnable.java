/*
 * Makes the scanning view visible, starts its rotation, then queues message 2 on the view's
 * handler after 5 seconds. ScanMessageHandler answers that message by restarting the rotation and
 * queuing it again.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.VirusScanView;

public final class ShowScanViewRunnable implements Runnable {

	private VirusScanView scanView;

	public ShowScanViewRunnable(VirusScanView scanView) {
		this.scanView = scanView;
	}

	@Override
	public final void run() {
		VirusScanView.getScanningAnim(scanView).setVisibility(View.VISIBLE);
		VirusScanView.getScanningAnim(scanView).startAnimation(VirusScanView.getRotateAnimation(scanView));
		VirusScanView.getHandler(scanView).sendEmptyMessageDelayed(2, 5000L);
	}
}
