/*
 * Removes all rows from the permission_log table through the view's data manager, then closes that
 * database.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MonitorLogView;

public final class MonitorLogClearTask implements Runnable {
    private MonitorLogView monitorLogView;

    public MonitorLogClearTask(MonitorLogView logView) {
        this.monitorLogView = logView;
    }

    @Override
    public final void run() {
        AppDataManager dataManager = MonitorLogView.getDataManager(this.monitorLogView);
        dataManager.db.execSql("DELETE FROM permission_log");
        dataManager.db.close();
    }
}
