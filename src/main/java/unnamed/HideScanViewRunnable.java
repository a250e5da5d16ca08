/*
 * Hides the scanning animation view and clears its animation. ShowScanViewRunnable makes it
 * visible again and restarts the rotation.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.VirusScanView;

public final class HideScanViewRunnable implements Runnable {

	private VirusScanView scanView;

	public HideScanViewRunnable(VirusScanView scanView) {
		this.scanView = scanView;
	}

	@Override
	public final void run() {
		VirusScanView.getScanningAnim(scanView).setVisibility(View.INVISIBLE);
		VirusScanView.getScanningAnim(scanView).clearAnimation();
	}
}
