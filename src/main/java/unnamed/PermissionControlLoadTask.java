package unnamed;

import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;

/**
 * Loads the data of the permission control activity.
 */
public final class PermissionControlLoadTask implements Runnable {

    /** The activity hosting the task. */
    private PermissionControlActivity activity;

    /**
     * Constructs the task.
     *
     * @param activity the hosting activity
     */
    public PermissionControlLoadTask(PermissionControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The manager is initialized only if its own check says it is not yet initialized.
        AppDataManager appManager = new AppDataManager();

        // initialize the manager if not done yet
        if (!appManager.isInitialized())
                appManager.initialize();

        // with root, set up the permission manager; otherwise report the missing root
        if (activity.hasRoot == true) {
            PermissionControlActivity.initPermissionManager(activity);
        } else {
            // pendingState is set to 0 before code 2 is reported to the handler.
            activity.pendingState = 0;
            PermissionControlActivity.getHandler(activity).sendEmptyMessage(2);
        }

        // Both lists load whether or not root is available.
        PermissionControlActivity.getMonitorSoftwareView(activity).loadDataList();
        PermissionControlActivity.getTrustSoftwareView(activity).loadDataList();

        // Exit is allowed and code 1 sent only after both lists have loaded.
        PermissionControlActivity.allowExit(activity, true);
        PermissionControlActivity.getHandler(activity).sendEmptyMessage(1);
    }
}
