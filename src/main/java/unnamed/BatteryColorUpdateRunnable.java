/*
 * On the UI thread, applies the current blink color to the three "add" labels, advances the tick
 * count and schedules the view's refresh runnable again 250 ms later.
 */
package unnamed;

import com.tencent.qqpimsecure.view.BatteryInfoView;

final class BatteryColorUpdateRunnable implements Runnable {
    private BatteryColorBlinkRunnable owner;

    BatteryColorUpdateRunnable(BatteryColorBlinkRunnable batteryColorBlinkRunnable) {
        this.owner = batteryColorBlinkRunnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // This runnable is built only by BatteryColorBlinkRunnable, after it found the tick count
        // below the color array length, so the index names an existing color.
        BatteryInfoView.getPhoneTalkAddText(this.owner.batteryInfoView).setTextColor(BatteryInfoView.getLevelColors(this.owner.batteryInfoView)[BatteryInfoView.getTickCount(this.owner.batteryInfoView)]);
        BatteryInfoView.getStandbyAddText(this.owner.batteryInfoView).setTextColor(BatteryInfoView.getLevelColors(this.owner.batteryInfoView)[BatteryInfoView.getTickCount(this.owner.batteryInfoView)]);
        BatteryInfoView.getContinueAddText(this.owner.batteryInfoView).setTextColor(BatteryInfoView.getLevelColors(this.owner.batteryInfoView)[BatteryInfoView.getTickCount(this.owner.batteryInfoView)]);
        BatteryInfoView.incrementTickCount(this.owner.batteryInfoView, 1);
        BatteryInfoView.getHandler(this.owner.batteryInfoView).postDelayed(BatteryInfoView.getRefreshRunnable(this.owner.batteryInfoView), 250L);
    }
}
