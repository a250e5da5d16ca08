/*
 * Converts the chosen screen-off interval to milliseconds, saves it in the battery-save config,
 * then refreshes the summary text and the list.
 */
package unnamed;

import com.tencent.qqpimsecure.view.BatteryManagerView;

public final class BatteryManagerIntervalListener implements ItemSelectListener {
    private BatteryManagerView batteryManagerView;

    public BatteryManagerIntervalListener(BatteryManagerView batteryManagerView) {
        this.batteryManagerView = batteryManagerView;
    }

    @Override
    public final void onItemSelected(int i) {
        int i2 = -1;
        // Positions 0–4 give 15 s, 30 s, 1 min, 2 min and 10 min; for example, position 2 stores
        // 60000. Any other position leaves -1, which is passed on as is.
        switch (i) {
            case 0:
                i2 = 15000;
                break;
            case 1:
                i2 = 30000;
                break;
            case 2:
                i2 = 60000;
                break;
            case 3:
                i2 = 120000;
                break;
            case 4:
                i2 = 600000;
                break;
        }
        BatteryManagerView.getBatterySaveConfig(this.batteryManagerView).setScreenOffTimeout(i2);
        BatteryManagerView.refreshScreenTimeSummary(this.batteryManagerView);
        this.batteryManagerView.getAdapter().notifyDataSetChanged();
    }
}
