/*
 * When run, starts a new ScanWorkerThread, which reads mainView through this runnable's field.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;

public final class ScanStartRunnable implements Runnable {
    final MainView mainView;

    public ScanStartRunnable(MainView view) {
        mainView = view;
    }

    @Override
    public final void run() {
        new ScanWorkerThread(this).start();
    }
}
