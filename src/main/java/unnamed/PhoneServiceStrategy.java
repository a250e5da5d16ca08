/*
 * Turns a phone service name into a PhoneStateRegistrar that forwards listener registration. Only
 * "phone" is recognised. forManager wraps a TelephonyManager in an anonymous registrar, and
 * callers get null both for an unknown name and when the system service is absent.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Maps a phone service name from "service list" to a registrar. The generic strategy knows only
 * the default "phone" service, reached through the TelephonyManager.
 */
public class PhoneServiceStrategy {
    /**
     * Protected so subclasses can look up other services for the names they recognise.
     */
    protected final Context context;

    public PhoneServiceStrategy(Context context) {
        this.context = context;
    }

    /** The registrar for the named service, or null when this strategy cannot reach it. */
    public PhoneStateRegistrar createRegistrar(String serviceName) {
        if (!"phone".equals(serviceName)) {
            return null;
        }
        return forManager((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    /**
     * The registrar holds the manager and passes each listen call straight through; with no
     * manager there is no registrar.
     */
    static PhoneStateRegistrar forManager(final TelephonyManager manager) {
        if (manager == null) {
            return null;
        }
        return new PhoneStateRegistrar() {
            @Override
            public void listen(PhoneStateListener listener, int events) {
                manager.listen(listener, events);
            }
        };
    }
}
