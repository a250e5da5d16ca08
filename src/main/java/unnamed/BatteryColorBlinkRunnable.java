/*
 * Runs one step of a text-color blink cycle on the battery view. While the view's tick count is
 * still inside its color array, it hands a color update to the UI thread through the view context,
 * which must be an Activity. Once every color has been used, it resets the count to 0.
 */
package unnamed;

import android.app.Activity;

import com.tencent.qqpimsecure.view.BatteryInfoView;

public final class BatteryColorBlinkRunnable implements Runnable {
    final BatteryInfoView batteryInfoView;

    public BatteryColorBlinkRunnable(BatteryInfoView batteryInfoView) {
        this.batteryInfoView = batteryInfoView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (BatteryInfoView.getTickCount(this.batteryInfoView) >= BatteryInfoView.getLevelColors(this.batteryInfoView).length) {
            BatteryInfoView.resetTickCount(this.batteryInfoView, 0);
        } else {
            ((Activity) BatteryInfoView.contextForBlink(this.batteryInfoView)).runOnUiThread(new BatteryColorUpdateRunnable(this));
        }
    }
}
