/*
 * A lazily created singleton whose getters read the lc and the version from ProductConfig and the
 * IMEI or IMSI from the system TelephonyManager on every call; nothing is cached.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.qqpimsecure.service.BelnoNorApplication;

/** The device facts that request headers carry: the build's lc, the phone's IMEI and IMSI, the version. */
public final class HeaderDeviceInfo {
    private static HeaderDeviceInfo instance;

    private HeaderDeviceInfo() {
    }

    /**
     * Synchronized, so two threads making the first call at the same time still create only one
     * instance.
     */
    public static synchronized HeaderDeviceInfo getInstance() {
        if (instance == null) {
            instance = new HeaderDeviceInfo();
        }
        return instance;
    }

    public String getLc() {
        return ProductConfig.getInstance().getLc();
    }

    /** The value, "" when the phone does not tell it. */
    public String getInfo(InfoKeys.InfoKey key) {
        // The version comes from ProductConfig, so it needs no phone permission.
        if (key == InfoKeys.InfoKey.VERSION) {
            return ProductConfig.getInstance().getSoftVersion();
        }
        String value = null;
        try {
            TelephonyManager tm = (TelephonyManager) BelnoNorApplication.getAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Any key other than IMEI, which here means IMSI, reads the subscriber id.
            value = key == InfoKeys.InfoKey.IMEI ? tm.getDeviceId() : tm.getSubscriberId();
        } catch (SecurityException e) {
            Logger.error("HeaderDeviceInfo", "no phone state permission: " + e);
        }
        return value == null ? "" : value;
    }
}
