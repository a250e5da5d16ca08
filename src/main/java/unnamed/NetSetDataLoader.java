/*
 * Reads Wi-Fi, mobile data and the net/wap access-point choice into one State object on the
 * loader's background path. NetSetWidgetUpdater then draws the widget from that object.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetSetManager;

/** Reads the switches the network widget shows. */
public final class NetSetDataLoader extends AsyncDataLoader {
    /** What the network widget shows. */
    public static final class State {
        public boolean wifiEnabled;
        public boolean mobileDataEnabled;
        /** "net" or "wap". */
        public String apnType;
    }

    public NetSetDataLoader(Context context) {
        super(context);
    }

    @Override
    protected Object loadData() {
        State state = new State();
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing Wi-Fi service counts as Wi-Fi off rather than failing the load.
        state.wifiEnabled = wifi != null && wifi.isWifiEnabled();
        NetSetManager netSet = ManagerCreator.getManager(NetSetManager.class);
        state.mobileDataEnabled = netSet.getMobileDataEnabled();
        // apnType receives whatever WapOrNet returns. The widget shows the "net" label only for an
        // exact "net".
        state.apnType = netSet.WapOrNet();
        return state;
    }
}
