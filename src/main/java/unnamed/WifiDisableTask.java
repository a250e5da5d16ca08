/*
 * Turns Wi-Fi off through WifiManager, then sets WiFiEventReceiver.ignoreWifiEvent so that
 * receiver ignores the following event. Finally it clears the screen-off pending flag on the given
 * ScreenEventReceiver.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.tencent.qqpimsecure.service.ScreenEventReceiver;
import com.tencent.qqpimsecure.service.WiFiEventReceiver;

public final class WifiDisableTask implements Runnable {
    private ScreenEventReceiver r;
    private Context context;

    public WifiDisableTask(ScreenEventReceiver r, Context context) {
        this.r = r;
        this.context = context;
    }

    @Override
    public final void run() {
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        WiFiEventReceiver.ignoreWifiEvent = true;
        ScreenEventReceiver.resetScreenOffPending(r, false);
    }
}
