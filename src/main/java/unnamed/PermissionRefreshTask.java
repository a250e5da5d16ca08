package unnamed;

import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;

/**
 * Initializes the permission manager.
 */
public final class PermissionRefreshTask implements Runnable {

    /** The hosting activity. */
    private PermissionControlActivity activity;

    /**
     * Constructs the task.
     *
     * @param activity the hosting activity
     */
    public PermissionRefreshTask(PermissionControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs the same init as the load task, without loading lists or sending messages.
        PermissionControlActivity.initPermissionManager(activity);
    }
}
