/*
 * Continues a batch uninstall one package at a time. Each netxToDo call takes the head of the
 * shared list and asks SoftwareManager to uninstall it. Once the list is empty, it clears itself
 * from the activity's batch-next slot, which ends the chain.
 */
package unnamed;

import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.util.List;

final class BatchNextUninstaller
    implements BaseUIActivity.IBatchNext
{

    @Override
    public final void netxToDo()
    {
        if (packages.size() > 0)
        {
            // Removing from the front changes the caller's own list, whose first element
            // startBatchUninstall has already taken.
            String pkg = (String)packages.remove(0);
            manager.uninstallApp(pkg, activity, true);
        } else
        {
            activity.setBatchNext(null);
        }
    }

    private SoftwareManager manager;

    private BaseUIActivity activity;

    private List packages;

    BatchNextUninstaller(List list, SoftwareManager softwaregr, BaseUIActivity baseuiactivity)
    {
        packages = list;
        manager = softwaregr;
        activity = baseuiactivity;
    }
}
