/*
 * Retry callback for the network error dialog; it asks the owning BaseUpdateManager subclass to
 * run its own restartCheck.
 */
package unnamed;

import com.tencent.qqpimsecure.uilib.service.IRetryListener;

final class RetryListener implements IRetryListener {
    private UpdateHandler handler;

    RetryListener(UpdateHandler updateHandler) {
        handler = updateHandler;
    }

    @Override
    public final void onRetry() {
        handler.owner.restartCheck();
    }
}
