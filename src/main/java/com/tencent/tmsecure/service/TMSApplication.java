/*
 * Holds process-wide SDK state in static fields: the application context, the two factories and a
 * string environment map. onTMSApplicationCreate must run first, because ManagerCreator and
 * TMSService read the context and the factory through the getters, which return null until then.
 * The environment starts with the library name and is merged with what configEnvironment returns.
 * It is read back through getStrFromEnvMap and getIntFromEnvMap. Last, the factory's service
 * class, if there is one, is started.
 */
package com.tencent.tmsecure.service;

import android.content.Context;
import android.content.Intent;

import com.tencent.tmsecure.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the SDK. The application hands it, once at start, its manager factory (DAOs, the
 * service class, the environment) and its interception engine factory.
 */
public final class TMSApplication {
    /** Name of the native library the tccdb wrappers load (built as libtccstub.so). */
    private static final String DEFAULT_LIBRARY_NAME = "tccstub";

    /**
     * Environment of the SDK, filled by IManagerFactor.configEnvironment. Read by classes at load
     * time, so it is never null and always names the native library.
     */
    public static Map<String, String> mEnvMap = new HashMap<String, String>();

    private static Context sContext;
    private static IManagerFactor sManagerFactor;
    private static IAresEngineFactor sAresEngineFactor;

    static {
        // putAll can later overwrite this entry, but nothing here removes it, so the key always
        // stays present.
        mEnvMap.put("library_name", DEFAULT_LIBRARY_NAME);
    }

    private TMSApplication() {}

    public static void onTMSApplicationCreate(Context app, IManagerFactor managerFactor,
            IAresEngineFactor aresEngineFactor) {
        // getApplicationContext can return null for a context not yet attached to an application,
        // so app itself is then kept as the fallback.
        Context context = app.getApplicationContext();
        sContext = (context == null) ? app : context;
        // The factories are stored before configEnvironment and startService run, so code reached
        // from those calls can already use the getters.
        sManagerFactor = managerFactor;
        sAresEngineFactor = aresEngineFactor;

        // A fresh map seeded with the default is offered to the factory, which may edit and return
        // it, return its own map, or return null to keep the defaults; managerFactor must not be
        // null, since it is called without a check.
        Map<String, String> env = new HashMap<String, String>();
        env.put("library_name", DEFAULT_LIBRARY_NAME);
        Map<String, String> configured = managerFactor.configEnvironment(env);
        // putAll merges rather than replaces, so a returned map that lacks library_name leaves the
        // default in place, and keys it omits keep their earlier values.
        mEnvMap.putAll(configured == null ? env : configured);

        // A null service class means no resident service is started at all.
        Class<? extends TMSService> serviceClass = managerFactor.getServiceClass();
        if (serviceClass != null) {
            try {
                sContext.startService(new Intent(sContext, serviceClass));
            } catch (RuntimeException e) {
                // a start from the background is refused on newer systems; managers still work
                Log.e("TMSApplication", "service not started: " + e.getMessage());
            }
        }
    }

    /** The application context handed to onTMSApplicationCreate. */
    public static Context getApplicaionContext() {
        return sContext;
    }

    public static IManagerFactor getManagerFactor() {
        return sManagerFactor;
    }

    public static IAresEngineFactor getAresEngineFactor() {
        return sAresEngineFactor;
    }

    /** The value of key, or null when the environment has none. */
    public static String getStrFromEnvMap(String key) {
        return mEnvMap.get(key);
    }

    /** The value of key as a number, or 0 when it is absent or not a number. */
    public static int getIntFromEnvMap(String key) {
        String value = mEnvMap.get(key);
        if (value == null) {
            return 0;
        }
        // Example: " 15 " trims to 15, while "x" or a missing key gives 0, so a result of 0 cannot
        // tell a stored zero from an absent key.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
