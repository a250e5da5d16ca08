/*
 * Refreshes the battery time figures by forwarding the work to BatteryInfoUpdateRunnable through
 * the view context's runOnUiThread. That context must therefore be an Activity, or the cast fails.
 */
package unnamed;

import android.app.Activity;

import com.tencent.qqpimsecure.view.BatteryInfoView;

public final class BatteryInfoRefreshRunnable implements Runnable {
    final BatteryInfoView batteryInfoView;

    public BatteryInfoRefreshRunnable(BatteryInfoView batteryInfoView) {
        this.batteryInfoView = batteryInfoView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((Activity) BatteryInfoView.contextForInfoRefresh(this.batteryInfoView)).runOnUiThread(new BatteryInfoUpdateRunnable(this));
    }
}
