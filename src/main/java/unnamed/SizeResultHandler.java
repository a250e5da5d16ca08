/*
 * All progress lives in the shared task, and index is advanced only here. The whole run is a chain
 * of message 0 sends on this handler's thread, one per app, until the index passes count.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Steps a size task through its apps: each message 0 asks the package manager for the next app's
 * sizes (the observer stores them and sends message 0 again); after the last app the listener
 * gets the list with every size filled in.
 */
final class SizeResultHandler extends Handler {
    private final ApplicationManager.SizeTask task;

    SizeResultHandler(ApplicationManager.SizeTask task) {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        // Index is raised before the bound check: with count 3, the message that lifts index to 3
        // ends the run instead of asking for more sizes.
        task.index++;
        if (task.index < task.count) {
            String pkgName = task.entities.get(task.index).getPkgName();
            try {
                task.packageManager.getPackageSizeInfo(pkgName, task.statsObserver);
            } catch (Exception e) {
                // No sizes for this app: it keeps its file size and the next one is asked.
                sendEmptyMessage(0);
            }
        } else if (task.listener != null) {
            task.listener.onSizeResult(task.entities);
        }
    }
}
