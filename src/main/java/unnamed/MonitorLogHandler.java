/*
 * Drives log loading on the handler's thread. Message 0 starts loadLogs. Message 1, the code
 * MonitorLogLoadTask sends after loading, calls onLoadFinished. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.MonitorLogView;

public final class MonitorLogHandler extends Handler {
    private MonitorLogView monitorLogView;

    public MonitorLogHandler(MonitorLogView logView) {
        this.monitorLogView = logView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                MonitorLogView.loadLogs(this.monitorLogView);
                break;
            case 1:
                MonitorLogView.onLoadFinished(this.monitorLogView);
                break;
            default:
                break;
        }
    }
}
