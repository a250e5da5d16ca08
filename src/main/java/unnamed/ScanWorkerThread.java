package unnamed;

import com.tencent.qqpimsecure.view.MainView;

/**
 * Background scan pass. It never touches views directly and reports through the scan handler.
 */
final class ScanWorkerThread extends Thread {
    private ScanStartRunnable runnable;

    ScanWorkerThread(ScanStartRunnable startRunnable) {
        runnable = startRunnable;
    }

    @Override
    public final void run() {
        // The quick row hints are refreshed before the first message, the slower ones after it.
        MainView.updateMemoryHint(runnable.mainView);
        MainView.updateBatteryHint(runnable.mainView);
        MainView.updateNetworkHint(runnable.mainView);
        MainView.updateMarketHint(runnable.mainView);
        MainView.updateSoftwareHint(runnable.mainView);
        MainView.updateSettingHint(runnable.mainView);
        MainView.updateScreenShotHint(runnable.mainView);
        MainView.getScanHandler(runnable.mainView).sendEmptyMessage(0);

        // Leaving the screen first skips the slower hints.
        if (!MainView.isScanStopped(runnable.mainView)) {
            MainView.updateVirusHint(runnable.mainView);
            MainView.updateTrustHint(runnable.mainView);
            MainView.updateBlockingHint(runnable.mainView);
            MainView.updateSoftwareNumber(runnable.mainView);
            // Empty message 0 is sent before and after the sync count.
            MainView.getScanHandler(runnable.mainView).sendEmptyMessage(0);
            MainView.updateSyncNumber(runnable.mainView);
            MainView.getScanHandler(runnable.mainView).sendEmptyMessage(0);
        }
    }
}
