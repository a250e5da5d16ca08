/*
 * Calls ServiceManager.getService; catching Throwable also covers that class or method being
 * absent at runtime.
 */
package unnamed;

import android.os.IBinder;

/**
 * Looks up a system service's binder by its registered name; null when there is none.
 */
public final class ServiceFetcher {

    public static IBinder getService(String name) {
        try {
            return android.os.ServiceManager.getService(name);
        } catch (Throwable e) {
            return null;
        }
    }
}
