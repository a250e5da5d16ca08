/*
 * Handles the device's network switches: it reads and toggles mobile data, and it reads the
 * telephony provider's APN table and splits it into net and wap entries. It also sets the
 * preferred APN row that decides which of these is in use. Every APN read goes through queryApns,
 * and every change of the preferred row goes through prefer or a delete. initialize must run
 * first, because each method uses the context it stores.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.tmsecure.entity.APNEntity;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.manager.BaseManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * NetSetManager's work: the mobile data switch, the APNs of the telephony provider and the
 * choice between a "net" and a "wap" access point. Where the system refuses a change the
 * method answers false.
 */
public final class NetSetDelegate implements Manager {
    /**
     * APN_URI lists every carrier APN. PREFERRED_APN_URI holds the chosen one, and
     * NetSettingObserver also watches it.
     */
    static final Uri APN_URI = Uri.parse("content://telephony/carriers");
    static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    private Context context;

    @Override
    public void initialize(IManagerFactor factor, Context context) {
        this.context = context;
    }

    @Override
    public int getType() {
        return BaseManager.TYPE_AUTO;
    }

    public void checkAccessPermission() {
        // Throws SecurityException when neither the caller nor this app holds the permission.
        context.enforceCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE, "NetSetManager");
    }

    public void checkChangePermission() {
        context.enforceCallingOrSelfPermission(android.Manifest.permission.CHANGE_NETWORK_STATE, "NetSetManager");
    }

    public boolean isWifi() {
        NetworkInfo info = connectivity().getActiveNetworkInfo();
        // Only an active network that is connected and of Wi-Fi type counts. Mobile data or no
        // network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isMobileDataEnabled() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // A missing telephony service, or a SecurityException, gives false.
            return tm != null && tm.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Switches mobile data through the hidden system call; false when it is refused. */
    public boolean setMobileDataEnabled(boolean enabled) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // setDataEnabled is looked up by reflection and called. Any failure, such as a missing
            // method or a refusal wrapped by invoke, lands in the catch.
            Method m = TelephonyManager.class.getMethod("setDataEnabled", boolean.class);
            m.invoke(tm, enabled);
            // The switch is confirmed by reading the state back. For example, asking for true and
            // then reading true gives true, while a call that silently did nothing gives false.
            return isMobileDataEnabled() == enabled;
        } catch (Exception e) {
            Logger.error("NetSetDelegate", "mobile data not switched: " + e);
            return false;
        }
    }

    public List<APNEntity> getApnList() {
        return queryApns(null);
    }

    public List<APNEntity> getUsefulNetApnList() {
        List<APNEntity> list = new ArrayList<APNEntity>();
        // Each list re-queries the provider, so net and wap lists fetched one after the other may
        // reflect different contents.
        for (APNEntity apn : queryApns(null)) {
            if (!isWap(apn)) {
                list.add(apn);
            }
        }
        return list;
    }

    public List<APNEntity> getUsefulWapApnList() {
        List<APNEntity> list = new ArrayList<APNEntity>();
        for (APNEntity apn : queryApns(null)) {
            if (isWap(apn)) {
                list.add(apn);
            }
        }
        return list;
    }

    /** Whether a preferred APN exists, which the net/wap switch needs. */
    public boolean isApnEnabled() {
        return preferredApn() != null;
    }

    /** Turns the preferred APN on (the first usable net APN) or off. */
    public void setApnEnabled(boolean enabled) {
        if (!enabled) {
            try {
                // Turning off deletes the preferred row. Failures are logged and not reported to
                // the caller.
                context.getContentResolver().delete(PREFERRED_APN_URI, null, null);
            } catch (RuntimeException e) {
                Logger.error("NetSetDelegate", "APN not cleared: " + e);
            }
        } else if (preferredApn() == null) {
            List<APNEntity> net = getUsefulNetApnList();
            if (!net.isEmpty()) {
                prefer(net.get(0));
            }
        }
    }

    public String getApnType() {
        APNEntity apn = preferredApn();
        // With no preferred APN the answer is an empty string.
        return apn == null ? "" : apn.type;
    }

    /** "wap" when the preferred APN is a wap one, otherwise "net". */
    public String getWapOrNet() {
        APNEntity apn = preferredApn();
        // No preferred APN also answers "net".
        return apn != null && isWap(apn) ? "wap" : "net";
    }

    public boolean setNet() {
        List<APNEntity> list = getUsefulNetApnList();
        // An empty list gives false without touching the provider. Otherwise the first net APN in
        // provider order becomes preferred.
        return !list.isEmpty() && prefer(list.get(0));
    }

    public boolean setWap() {
        List<APNEntity> list = getUsefulWapApnList();
        return !list.isEmpty() && prefer(list.get(0));
    }

    /** A wap access point goes through a proxy (or is named "...wap"). */
    private static boolean isWap(APNEntity apn) {
        // A non-empty proxy alone makes it wap. Without a proxy, an apn value ending in "wap", in
        // any letter case, also counts, so "XWAP" is wap and "xnet" is net.
        return (apn.proxy != null && apn.proxy.length() > 0)
                || (apn.apn != null && apn.apn.toLowerCase().endsWith("wap"));
    }

    private boolean prefer(APNEntity apn) {
        ContentValues values = new ContentValues();
        values.put("apn_id", apn.id);
        try {
            // Success means the provider reported at least one updated row. A refused write, such
            // as a SecurityException, gives false.
            return context.getContentResolver().update(PREFERRED_APN_URI, values, null, null) > 0;
        } catch (RuntimeException e) {
            Logger.error("NetSetDelegate", "APN not switched: " + e);
            return false;
        }
    }

    private APNEntity preferredApn() {
        List<APNEntity> list = queryApns(PREFERRED_APN_URI);
        // Only the first row of the preferred query is used. No row means no preferred APN.
        return list.isEmpty() ? null : list.get(0);
    }

    private List<APNEntity> queryApns(Uri uri) {
        List<APNEntity> list = new ArrayList<APNEntity>();
        Cursor c = null;
        try {
            // A null uri means the full carrier table. The column reads below depend on this
            // projection order.
            c = context.getContentResolver().query(uri == null ? APN_URI : uri,
                    new String[] {"_id", "name", "apn", "proxy", "port", "type"}, null, null, null);
            // A null cursor leaves the list empty.
            while (c != null && c.moveToNext()) {
                APNEntity apn = new APNEntity();
                apn.id = c.getInt(0);
                apn.name = c.getString(1);
                apn.apn = c.getString(2);
                apn.proxy = c.getString(3);
                apn.port = c.getString(4);
                apn.type = c.getString(5);
                list.add(apn);
            }
        } catch (RuntimeException e) {
            Logger.error("NetSetDelegate", "APNs not readable: " + e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
