/*
 * Loads the running-task list for the task widgets from the OptimizeManager, with the same three
 * flags the one-tap clean uses when it picks apps to close.
 */
package unnamed;

import android.content.Context;

import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.OptimizeManager;

/**
 * The task widgets' data: the list of running apps (AppEntity).
 */
public final class TaskListLoader extends AsyncDataLoader {

    public TaskListLoader(Context context) {
        super(context);
    }

    @Override
    protected Object loadData() {
        return ManagerCreator.getManager(OptimizeManager.class).getAllRunningTask(true, true, true);
    }
}
