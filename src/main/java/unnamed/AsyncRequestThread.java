/*
 * Runs one callback on its own thread once started, passing the request info through.
 */
package unnamed;

import com.tencent.tmsecure.entity.PermissionRequestInfo;
import com.tencent.tmsecure.service.AbsServiceControllerCallback;

/**
 * Handles an asynchronous permission request off the binder thread.
 */
public final class AsyncRequestThread extends Thread {
    private final AbsServiceControllerCallback callback;
    private final PermissionRequestInfo info;

    public AsyncRequestThread(AbsServiceControllerCallback callback, PermissionRequestInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public final void run() {
        // Any Exception from the callback is printed and dropped, so the thread ends normally.
        // Errors still propagate.
        try {
            callback.onHandleAslynRequest(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
