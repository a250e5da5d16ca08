/*
 * Follows the same pending-task pattern as SaveSoftKeysTask, using helper.updateListTask. The
 * constructor copies the list and registers the task. run saves the copy, then clears the field
 * only if it still points to this task.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the list of apps with an update into the cache.
 */
public final class SaveUpdateListTask implements Runnable {
    private SoftwareCacheHelper helper;
    private List updateList;

    public SaveUpdateListTask(SoftwareCacheHelper helper, List updateList) {
        this.helper = helper;
        this.updateList = new ArrayList(updateList);
        helper.updateListTask = this;
    }

    @Override
    public final void run() {
        this.helper.saveUpdateApps(this.updateList);
        if (this.helper.updateListTask == this) {
            this.helper.updateListTask = null;
        }
    }
}
