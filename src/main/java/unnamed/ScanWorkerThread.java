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
        // Every result list and score is reset before the first message, so the handler starts
        // from empty state.
        MainView.resetOptimizeItems(runnable.mainView);
        MainView.resetSaveItems(runnable.mainView);
        MainView.resetDoneItems(runnable.mainView);
        MainView.resetMainItems(runnable.mainView);
        MainView.resetCheckScore(runnable.mainView);
        MainView.resetLastScore(runnable.mainView);
        MainView.resetResumed(runnable.mainView);
        MainView.getScanHandler(runnable.mainView).sendEmptyMessage(0);

        // Stopping before this check skips every stage, but the resets above still apply.
        if (!MainView.isScanStopped(runnable.mainView)) {
            MainView.scanVirus(runnable.mainView);
            MainView.scanRubbish(runnable.mainView);
            MainView.scanSystem(runnable.mainView);
            MainView.handleQuickOptimize(runnable.mainView);
            // Empty message 0 is sent before and after the cloud scan.
            MainView.getScanHandler(runnable.mainView).sendEmptyMessage(0);
            MainView.scanCloud(runnable.mainView);
            MainView.getScanHandler(runnable.mainView).sendEmptyMessage(0);
        }
    }
}
