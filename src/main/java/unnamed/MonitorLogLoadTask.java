/*
 * Calls loadDataList, and only after it returns sends empty message 1 to the view's handler to
 * mark the load as finished.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MonitorLogView;

public final class MonitorLogLoadTask implements Runnable {
    private MonitorLogView monitorLogView;

    public MonitorLogLoadTask(MonitorLogView logView) {
        this.monitorLogView = logView;
    }

    @Override
    public final void run() {
        this.monitorLogView.loadDataList();
        MonitorLogView.getHandler(this.monitorLogView).sendEmptyMessage(1);
    }
}
