/*
 * Refreshes the MainView's blocking hint and then sends empty message 0 to the scan handler, the
 * same steps as ScanCallbackRunnable.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;

final class UpdateEngineRunnable implements Runnable {
    private UpdateEngineCallback callback;

    UpdateEngineRunnable(UpdateEngineCallback updateCallback) {
        callback = updateCallback;
    }

    @Override
    public final void run() {
        MainView.updateBlockingHint(callback.mainView);
        MainView.getScanHandler(callback.mainView).sendEmptyMessage(0);
    }
}
