/*
 * Forwards each new value, unchanged, to the battery state view as the battery level it displays.
 */
package unnamed;

import com.tencent.qqpimsecure.view.BatteryManagerView;

public final class BatteryManagerLevelListener implements ValueListener {
    private BatteryManagerView batteryManagerView;

    public BatteryManagerLevelListener(BatteryManagerView batteryManagerView) {
        this.batteryManagerView = batteryManagerView;
    }

    @Override
    public final void onValueChanged(int i) {
        BatteryManagerView.getBatteryStateView(this.batteryManagerView).setBatteryLevel(i);
    }
}
