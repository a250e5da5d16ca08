/*
 * Clears the traffic logs after confirmation. It then sends the view's handler a what=0 message
 * carrying the latest network entry, which TrafficMonitorHandler uses to refresh the summary and
 * reload the logs.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.TrafficMonitorView;

/**
 * 清空流量动作，单击“是”，确认清空记录
 */
public final class ClearLogsConfirmListener implements View.OnClickListener
{
    private TrafficMonitorView trafficMonitorView;
    private Dialog dialog;

    public ClearLogsConfirmListener(TrafficMonitorView trafficmonitorview, Dialog dialog)
    {
        trafficMonitorView = trafficmonitorview;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Pending 0 and 1 messages are dropped first, so no earlier queued refresh runs after the
        // clear.
        TrafficMonitorView.getHandler(trafficMonitorView).removeMessages(1);
        TrafficMonitorView.getHandler(trafficMonitorView).removeMessages(0);
        Message message = TrafficMonitorView.getHandler(trafficMonitorView).obtainMessage(0);
        TrafficMonitorView.getNetworkManager(trafficMonitorView).clear();
        // The entry is read after clear(), so the message carries the store's state after
        // clearing.
        message.obj = TrafficMonitorView.getTrafficData(trafficMonitorView).getLastNetworkInfoEntity();
        message.sendToTarget();
        dialog.dismiss();
    }
}
