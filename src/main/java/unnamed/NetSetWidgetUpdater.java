/*
 * Builds the network widget's RemoteViews from the State that NetSetDataLoader produced, setting
 * each button's label from that state. Each button gets a pending intent carrying its position,
 * which the provider later hands to NetSetWidgetActionThread.
 */
package unnamed;

import android.content.Context;
import android.widget.RemoteViews;

import com.tencent.qqpimsecure.widget.NetSetWidgetProvider;
import com.tencent.qqpimsecurepad.R;

/**
 * Draws the network widget: Wi-Fi, mobile data and the net/wap access point with their state,
 * and a button to the system's wireless settings; each button sends its position to the provider.
 */
public final class NetSetWidgetUpdater extends AsyncDataLoader.UpdateTask {
    private final NetSetWidgetProvider provider;

    public NetSetWidgetUpdater(NetSetWidgetProvider provider, String providerClassName, Context context) {
        super(providerClassName, context);
        this.provider = provider;
    }

    @Override
    public void onDataLoaded(Object data) {
        // data must be a NetSetDataLoader.State, or this cast throws.
        NetSetDataLoader.State state = (NetSetDataLoader.State) data;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_net_set);
        // The label joins the Wi-Fi string, a space, and the open or close string.
        views.setTextViewText(R.id.widget_net_wifi, context.getString(R.string.wifi) + " "
                + context.getString(state.wifiEnabled ? R.string.open : R.string.close));
        views.setTextViewText(R.id.widget_net_mobile, context.getString(
                state.mobileDataEnabled ? R.string.mobile_net_connect : R.string.mobile_net_disconnect));
        // Any apnType other than exactly "net", including null, shows the wap label.
        views.setTextViewText(R.id.widget_net_apn, context.getString(
                "net".equals(state.apnType) ? R.string.switch_net_point_net : R.string.switch_net_point_wap));
        views.setTextViewText(R.id.widget_net_more, context.getString(R.string.more_net_set));
        // The position in each pending intent is the value NetSetWidgetActionThread switches on.
        views.setOnClickPendingIntent(R.id.widget_net_wifi,
                NetSetWidgetProvider.buildPendingIntent(provider, NetSetWidgetActionThread.POSITION_WIFI));
        views.setOnClickPendingIntent(R.id.widget_net_mobile,
                NetSetWidgetProvider.buildPendingIntent(provider, NetSetWidgetActionThread.POSITION_MOBILE_DATA));
        views.setOnClickPendingIntent(R.id.widget_net_apn,
                NetSetWidgetProvider.buildPendingIntent(provider, NetSetWidgetActionThread.POSITION_APN));
        views.setOnClickPendingIntent(R.id.widget_net_more,
                NetSetWidgetProvider.buildPendingIntent(provider, NetSetWidgetActionThread.POSITION_SETTINGS));
        // The finished views go to the base task's apply, which does the widget update.
        apply(views);
    }
}
