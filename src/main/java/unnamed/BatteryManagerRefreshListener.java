/*
 * Ignores the reported value. It only rebuilds the brightness summary text, then tells the adapter
 * to redraw so the list shows it.
 */
package unnamed;

import com.tencent.qqpimsecure.view.BatteryManagerView;

public final class BatteryManagerRefreshListener implements ValueListener {
    private BatteryManagerView batteryManagerView;

    public BatteryManagerRefreshListener(BatteryManagerView batteryManagerView) {
        this.batteryManagerView = batteryManagerView;
    }

    @Override
    public final void onValueChanged(int i) {
        BatteryManagerView.refreshBrightnessSummary(this.batteryManagerView);
        this.batteryManagerView.getAdapter().notifyDataSetChanged();
    }
}
