/*
 * Refreshes the MainView's blocking hint and then sends empty message 0 to its scan handler. It
 * runs on a new thread for each engine callback.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;

final class ScanCallbackRunnable implements Runnable {
    private ScanEngineCallback callback;

    ScanCallbackRunnable(ScanEngineCallback scanCallback) {
        callback = scanCallback;
    }

    @Override
    public final void run() {
        MainView.updateBlockingHint(callback.mainView);
        MainView.getScanHandler(callback.mainView).sendEmptyMessage(0);
    }
}
