/*
 * Runs the one-key check stages in a fixed order after a 500 ms delay. It checks the cancelled
 * flag on the shared OneKeyChecker after each group of stages. Whether it completes or is
 * cancelled, it clears both static scan flags. Only a completed run sends message 100 to the
 * checker's handler. An interrupt during the delay ends the task before any stage runs and leaves
 * the flags unchanged.
 */
package unnamed;

import com.tencent.tmsecure.utils.ScriptHelper;

public final class ScanStartupTask implements Runnable {

	private OneKeyChecker appState;

	public ScanStartupTask(OneKeyChecker appState) {
		this.appState = appState;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			return;
		}
		appState.queryAutoScan();
		appState.queryMemoryUsageAsync();
		//---环境检查
		appState.queryOpenStatus();
		//---检查TAB页模式
		if (ProductConfig.getInstance().getMode() != ProductConfig.TabMode.NORMAL) {
			// This network service query runs only when the tab mode is not NORMAL.
			appState.queryNetworkServiceStatus();
		}
		// The same cancellation check follows each later group: clear both static flags and stop
		// before the next stage.
		if (appState.cancelled) {
			OneKeyChecker.scanStarted = false;
			OneKeyChecker.scanning = false;
			return;
		}
		//---签名检查
		appState.queryUpdateTimeAsync();
		//---版本检查
		appState.queryLastCheckTimeAsync();
		if (appState.cancelled) {
			OneKeyChecker.scanStarted = false;
			OneKeyChecker.scanning = false;
			return;
		}
		//---安全策略检查
		appState.queryAutoCloudScan();
		if (appState.cancelled) {
			OneKeyChecker.scanStarted = false;
			OneKeyChecker.scanning = false;
			return;
		}
		//---判断su文件是否存在
		if (ScriptHelper.hasSuFile()) {
			//---获取Root权限
			appState.queryBootComponents();
			if (appState.cancelled) {
				OneKeyChecker.scanStarted = false;
				OneKeyChecker.scanning = false;
				return;
			}
		}
		//---缓存扫描
		appState.queryCacheDataAsync();
		if (appState.cancelled) {
			OneKeyChecker.scanStarted = false;
			OneKeyChecker.scanning = false;
			return;
		}
		appState.scanNative();
		if (appState.cancelled) {
			OneKeyChecker.scanStarted = false;
			OneKeyChecker.scanning = false;
			return;
		}
		// pendingAction becomes 1 before the last stage runs.
		appState.pendingAction = 1;
		appState.queryWholeScanTimeAsync();
		if (appState.cancelled) {
			OneKeyChecker.scanStarted = false;
			OneKeyChecker.scanning = false;
		} else {
			// Message 100 is sent only when the final stage finishes without cancellation. In both
			// branches, both static flags are cleared afterward.
			appState.handler.sendEmptyMessage(100);
			OneKeyChecker.scanStarted = false;
			OneKeyChecker.scanning = false;
		}
	}
}
