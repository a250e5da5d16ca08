/*
 * Adapts virus-scan engine callbacks for a shared OneKeyChecker and a ResultListener. onScanApp
 * records the current app name, and onProgressChanged reports it together with the percentage, so
 * progress shows the most recently reported app. The native-scan result is filtered before it is
 * delivered. The cloud, pause, event and start callbacks do nothing.
 */
package unnamed;

import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.IVirusScanListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫瞄监听器
 */
public final class ScanListener implements IVirusScanListener {

	private ResultListener listener;
	private OneKeyChecker appState;

	public ScanListener(OneKeyChecker appState, ResultListener listener) {
		this.appState = appState;
		this.listener = listener;
	}

	@Override
	public final boolean onContinueScan() {
		// Reflects appState.enabled at the moment of each call.
		return appState.enabled;
	}

	@Override
	public final void onFinishCloudScan(List<VirusScanResult> results) {

	}

	/**
	 * Nothing is built or delivered when no listener was supplied.
	 */
	@Override
	public final void onFinishNativeScan(List<VirusScanResult> results) {
		if (listener != null) {
			List<VirusScanResult> virusResults = new ArrayList<VirusScanResult>();
			for (VirusScanResult result : results) {
				// Only results with mState 1 are forwarded, tagged with kind 0.
				if (result.mState == 1) {
					virusResults.add(result);
				}
			}
			CheckResultItem holder = new CheckResultItem();
			holder.kind = 0;
			holder.value = virusResults;
			listener.onComplete(holder);
		}
	}

	@Override
	public final void onPauseScan(List<VirusScanResult> results) {

	}

	@Override
	public final void onProgressChanged(int progress) {
		// The value is whatever onScanApp last stored, which can be null if no app has been
		// reported yet.
		CheckResultItem holder = new CheckResultItem();
		holder.kind = 0;
		holder.detail = progress;
		holder.value = appState.currentAppName;
		if (listener != null) {
			listener.onProgress(holder);
		}
	}

	@Override
	public final void onScanApp(String name) {
		appState.currentAppName = name;
	}

	@Override
	public final void onScanEvent(int event) {
	}

	@Override
	public final void onStartCloudScan() {

	}

	@Override
	public final void onStartNativeScan() {
	}
}
