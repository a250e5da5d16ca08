/*
 * Listener passed to nativeScan in DetailLoadRunnable. Every callback does nothing and
 * onContinueScan always returns true, so the caller relies on the result list rather than on these
 * events.
 */
package unnamed;

import com.tencent.tmsecure.service.IVirusScanListener;

import java.util.List;

final class VirusScanListenerAdapter implements IVirusScanListener {
	VirusScanListenerAdapter(DetailLoadRunnable task1) {
	}

	@Override
	public boolean onContinueScan() {
		// Returning true lets the scan go on.
		return true;
	}

	@Override
	public void onFinishCloudScan(List arg0) {
	}

	@Override
	public void onFinishNativeScan(List arg0) {
	}

	@Override
	public void onPauseScan(List arg0) {
	}

	@Override
	public void onProgressChanged(int arg0) {
	}

	@Override
	public void onScanApp(String arg0) {
	}

	@Override
	public void onScanEvent(int arg0) {
	}

	@Override
	public void onStartCloudScan() {
	}

	@Override
	public void onStartNativeScan() {
	}
}
