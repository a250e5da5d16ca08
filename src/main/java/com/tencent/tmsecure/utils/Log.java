/*
 * Logs through android.util.Log behind the constant ENABLE, which is true here, so every message
 * is written and isEnable always returns true.
 */
package com.tencent.tmsecure.utils;

/**
 * The SDK's log: hands each message to android.util.Log while logging is enabled.
 */
public final class Log {
    private static final boolean ENABLE = true;

    private Log() {}

    public static boolean isEnable() {
        return ENABLE;
    }

    public static void i(String tag, Object msg) {
        if (ENABLE) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg) {
        if (ENABLE) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }
}
