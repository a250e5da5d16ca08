/*
 * Posted to the UI thread after every save-mode selection. It asks the battery view to update the
 * mode display, then the save message, then the remaining-time figures.
 */
package unnamed;

import com.tencent.qqpimsecure.view.BatteryInfoView;

final class BatterySaveModeRefreshRunnable implements Runnable {
    private BatterySaveModeSelectListener selectListener;

    BatterySaveModeRefreshRunnable(BatterySaveModeSelectListener batterySaveModeSelectListener) {
        this.selectListener = batterySaveModeSelectListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BatteryInfoView.runSaveModeUpdate(this.selectListener.clickListener.batteryInfoView);
        BatteryInfoView.runSaveMessageUpdate(this.selectListener.clickListener.batteryInfoView);
        BatteryInfoView.updateRemainTimeDisplay(this.selectListener.clickListener.batteryInfoView);
    }
}
