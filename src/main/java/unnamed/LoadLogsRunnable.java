/*
 * Loads every traffic log into the view's list. It then replaces any pending what=1 message with a
 * fresh one, so TrafficMonitorHandler lays out the chart from the new list.
 */
package unnamed;

import com.tencent.qqpimsecure.view.TrafficMonitorView;

/**
 * 获取流量使用历史记录
 */
final class LoadLogsRunnable implements Runnable
{
    private TrafficMonitorHandler owner;

    LoadLogsRunnable(TrafficMonitorHandler trafficmonitorhandler)
    {
        owner = trafficmonitorhandler;
    }

    @Override
    public final void run()
    {
        TrafficMonitorView.setNetworkInfoList(owner.view, TrafficMonitorView.getNetworkManager(owner.view).getAllLogs());
        // Removing before sending keeps a single redraw queued.
        TrafficMonitorView.getHandler(owner.view).removeMessages(1);
        TrafficMonitorView.getHandler(owner.view).obtainMessage(1).sendToTarget();
    }
}
