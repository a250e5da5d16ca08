/*
 * Hands the stored list to the host activity's download binder through enqueueTasks. The host
 * context must be a BaseSoftwareListActivity, or the cast throws ClassCastException.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.BaseSoftwareListActivity;
import com.tencent.qqpimsecure.view.NecessaryInstalledListView;

import java.util.List;

public final class NecessaryInstalledSubmitTask implements Runnable {
    private List list;
    private NecessaryInstalledListView necessaryInstalledListView;

    public NecessaryInstalledSubmitTask(NecessaryInstalledListView necessaryListView, List lst) {
        this.necessaryInstalledListView = necessaryListView;
        this.list = lst;
    }

    @Override
    public final void run() {
        ((BaseSoftwareListActivity) NecessaryInstalledListView.getHostContext(this.necessaryInstalledListView)).getDownloadBinder().enqueueTasks(this.list);
    }
}
