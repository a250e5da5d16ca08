/*
 * Enqueues the listener's list on the host activity's download binder. The host context must be a
 * SoftwareCenterActivity, or the cast fails.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SoftwareCenterActivity;
import com.tencent.qqpimsecure.view.MySoftwareListView;

final class SoftwareDownloadTask implements Runnable {
    private SoftwareDownloadClickListener task;

    SoftwareDownloadTask(SoftwareDownloadClickListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ((SoftwareCenterActivity) MySoftwareListView.getHostContext(task.softwareListView)).getDownloadBinder().enqueueTasks(task.list);
    }
}
