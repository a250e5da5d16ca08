/*
 * Dismisses the clear-logs confirmation dialog without touching any traffic data; the view
 * argument is accepted but not kept.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.TrafficMonitorView;

/**
 * 清空流量动作，单击“否”，取消清空流量动作
 */
public final class ClearLogsCancelListener implements View.OnClickListener
{
    private Dialog dialog;

    public ClearLogsCancelListener(TrafficMonitorView trafficmonitorview, Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
