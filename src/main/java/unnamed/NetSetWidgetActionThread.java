/*
 * Runs one widget button's action off the calling thread. It reads the button position from the
 * intent and toggles Wi-Fi or mobile data, flips the access point between net and wap, or opens
 * wireless settings. It then always asks for a widget redraw.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.widget.NetSetWidgetProvider;
import com.tencent.qqpimsecure.widget.WidgetUpdateBoradcastReceiver;

/**
 * Carries out the switch the network widget's button at "msg_position" stands for, then redraws
 * the widget (the provider's own redraw may read the state before the switch is done).
 */
public final class NetSetWidgetActionThread extends Thread {
    /**
     * These positions must match the ones NetSetWidgetUpdater puts into each button's pending
     * intent.
     */
    public static final int POSITION_WIFI = 1;
    public static final int POSITION_MOBILE_DATA = 2;
    public static final int POSITION_APN = 3;
    public static final int POSITION_SETTINGS = 4;

    private final NetSetWidgetProvider provider;
    private final Intent intent;

    public NetSetWidgetActionThread(NetSetWidgetProvider provider, Intent intent) {
        this.provider = provider;
        this.intent = intent;
    }

    @Override
    public void run() {
        // An intent without "msg_position" reads -1, falls to default and only triggers the
        // redraw.
        switch (intent.getIntExtra("msg_position", -1)) {
            case POSITION_WIFI:
                // Toggles by reading the current state and writing its opposite.
                provider.wifiManager.setWifiEnabled(!provider.wifiManager.isWifiEnabled());
                break;
            case POSITION_MOBILE_DATA:
                provider.netSetManager.setMobileDataEnabledFromReflect(!provider.netSetManager.getMobileDataEnabled());
                break;
            case POSITION_APN:
                // Only an exact "net" switches to wap. "wap" or any other answer switches to net.
                if ("net".equals(provider.netSetManager.WapOrNet())) {
                    provider.netSetManager.setWap();
                } else {
                    provider.netSetManager.setNet();
                }
                break;
            case POSITION_SETTINGS: {
                Context context = NetSetWidgetProvider.getContext(provider);
                Intent settings = new Intent("android.settings.WIRELESS_SETTINGS");
                // The new-task flag lets the activity start from the provider's context, which may
                // not be an activity.
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(settings);
                break;
            }
            default:
                break;
        }
        // Runs after every branch, including unknown positions, so the widget is redrawn with the
        // state after the switch.
        WidgetUpdateBoradcastReceiver.requestUpdate(provider.getWidgetName());
    }
}
