/*
 * Drives a batch install one app at a time. Each netxToDo call removes the first path from the
 * shared list and installs it. Once the list is empty, the call unregisters this callback from the
 * activity.
 */
package unnamed;

import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.view.BaseSoftwareListView;

import java.util.List;

public final class SoftwareBatchInstallNext implements BaseUIActivity.IBatchNext {
    private BaseUIActivity activity;
    private List list;
    private BaseSoftwareListView softwareListView;

    public SoftwareBatchInstallNext(BaseSoftwareListView baseSoftwareListView, List list, BaseUIActivity baseUIActivity) {
        this.softwareListView = baseSoftwareListView;
        this.list = list;
        this.activity = baseUIActivity;
    }

    @Override // com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity.IBatchNext
    public final void netxToDo() {
        // For example, two paths give two installs, and the third call clears the batch callback.
        if (this.list.size() > 0) {
            this.softwareListView.softwareManager.installApp((String) this.list.remove(0), this.activity, true);
        } else {
            this.activity.setBatchNext(null);
        }
    }
}
