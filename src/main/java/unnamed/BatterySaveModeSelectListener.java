/*
 * Handles a pick in the save-mode dialog. It turns the row into a mode, then either switches
 * saving on with that mode, switches it off, or changes the active mode, applying the result
 * through the stats helper and showing a toast that names the outcome. Which branch runs depends
 * on the stored save switch as well as the pick. In every case it ends by posting
 * BatterySaveModeRefreshRunnable to the UI thread.
 */
package unnamed;

import android.app.Activity;

import com.tencent.qqpimsecure.view.BatteryInfoView;
import com.tencent.qqpimsecurepad.R;

final class BatterySaveModeSelectListener implements ItemSelectListener {
    final BatterySaveModeClickListener clickListener;

    BatterySaveModeSelectListener(BatterySaveModeClickListener batterySaveModeClickListener) {
        this.clickListener = batterySaveModeClickListener;
    }

    @Override
    public final void onItemSelected(int i) {
        String string;
        int i2 = -1;
        // Rows 0–2 map to modes 0–2. Any other row, such as the close row 3, leaves -1.
        switch (i) {
            case 0:
                i2 = 0;
                break;
            case 1:
                i2 = 1;
                break;
            case 2:
                i2 = 2;
                break;
        }
        // Saving is off and a real mode was picked. The switch is set on before the mode is
        // applied and stored. The toast joins the open title with the mode label, and mode 0 falls
        // to the default common label.
        if (!BatteryInfoView.getBatteryData(this.clickListener.batteryInfoView).isBatterySaveSwitch() && i2 >= 0) {
            BatteryInfoView.getBatteryData(this.clickListener.batteryInfoView).setBatterySaveSwitch(true);
            BatteryInfoView.getStatsHelper(this.clickListener.batteryInfoView).applyMode(BatteryInfoView.contextForOpenMode(this.clickListener.batteryInfoView), i2);
            BatteryInfoView.getBatteryData(this.clickListener.batteryInfoView).setSaveMode(i2);
            String string2 = BatteryInfoView.contextForOpenTitle(this.clickListener.batteryInfoView).getString(R.string.open_save_mode);
            switch (i2) {
                case 1:
                    string = string2 + BatteryInfoView.contextForOpenStrong(this.clickListener.batteryInfoView).getString(R.string.battery_savemode_strong);
                    break;
                case 2:
                    string = string2 + BatteryInfoView.contextForOpenExtreme(this.clickListener.batteryInfoView).getString(R.string.battery_savemode_extream);
                    break;
                default:
                    string = string2 + BatteryInfoView.contextForOpenCommon(this.clickListener.batteryInfoView).getString(R.string.battery_savemode_common);
                    break;
            }
            ToastUtil.showText(BatteryInfoView.contextForOpenToast(this.clickListener.batteryInfoView), string);
        } else if (i2 == -1) {
            BatteryInfoView.getBatteryData(this.clickListener.batteryInfoView).setBatterySaveSwitch(false);
            BatteryInfoView.getStatsHelper(this.clickListener.batteryInfoView).applyMode(BatteryInfoView.contextForCloseMode(this.clickListener.batteryInfoView), 0);
        } else if (BatteryInfoView.getBatteryData(this.clickListener.batteryInfoView).isBatterySaveSwitch() && BatteryInfoView.getBatteryData(this.clickListener.batteryInfoView).getBatterySaveMode() != i2) {
            BatteryInfoView.getStatsHelper(this.clickListener.batteryInfoView).applyMode(BatteryInfoView.contextForChangeMode(this.clickListener.batteryInfoView), i2);
            BatteryInfoView.getBatteryData(this.clickListener.batteryInfoView).setSaveMode(i2);
            String string3 = BatteryInfoView.contextForChangeTitle(this.clickListener.batteryInfoView).getString(R.string.change_save_mode);
            switch (i2) {
                case 0:
                    string3 = string3 + BatteryInfoView.contextForChangeCommon(this.clickListener.batteryInfoView).getString(R.string.battery_savemode_common);
                    break;
                case 1:
                    string3 = string3 + BatteryInfoView.contextForChangeStrong(this.clickListener.batteryInfoView).getString(R.string.battery_savemode_strong);
                    break;
                case 2:
                    string3 = string3 + BatteryInfoView.contextForChangeExtreme(this.clickListener.batteryInfoView).getString(R.string.battery_savemode_extream);
                    break;
            }
            ToastUtil.showText(BatteryInfoView.contextForChangeToast(this.clickListener.batteryInfoView), string3);
        }
        ((Activity) BatteryInfoView.contextForModeRefresh(this.clickListener.batteryInfoView)).runOnUiThread(new BatterySaveModeRefreshRunnable(this));
    }
}
