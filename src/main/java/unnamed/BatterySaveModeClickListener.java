/*
 * Opens the save-mode choice dialog. It builds the common, strong and extreme labels, adds a close
 * entry only while battery saving is on, preselects the current mode and hands the pick to
 * BatterySaveModeSelectListener.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.BatteryInfoView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;

public final class BatterySaveModeClickListener implements View.OnClickListener {
    final BatteryInfoView batteryInfoView;

    public BatterySaveModeClickListener(BatteryInfoView batteryInfoView) {
        this.batteryInfoView = batteryInfoView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = 0;
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(BatteryInfoView.contextForCommonLabel(this.batteryInfoView).getString(R.string.battery_savemode_common));
        arrayList.add(BatteryInfoView.contextForStrongLabel(this.batteryInfoView).getString(R.string.battery_savemode_strong));
        arrayList.add(BatteryInfoView.contextForExtremeLabel(this.batteryInfoView).getString(R.string.battery_savemode_extream));
        // The close entry is the fourth item, so its position 3 reaches the select listener only
        // while saving is switched on.
        if (BatteryInfoView.getBatteryData(this.batteryInfoView).isBatterySaveSwitch()) {
            arrayList.add(BatteryInfoView.contextForCloseLabel(this.batteryInfoView).getString(R.string.battery_close));
        }
        // Modes 1 and 2 preselect their own row. Any other stored mode, including 0, preselects
        // row 0.
        switch (BatteryInfoView.getBatteryData(this.batteryInfoView).getBatterySaveMode()) {
            case 1:
                i = 1;
                break;
            case 2:
                i = 2;
                break;
        }
        DialogFactory.createChoice(BatteryInfoView.contextForModeDialog(this.batteryInfoView), i, arrayList, arrayList, BatteryInfoView.contextForDialogTitle(this.batteryInfoView).getString(R.string.savemode_select), new BatterySaveModeSelectListener(this));
    }
}
