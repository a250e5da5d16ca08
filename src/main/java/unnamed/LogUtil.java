/*
 * Static helpers that turn any message into text with String.valueOf and pass it to the Android
 * log; a null message logs as "null".
 */
package unnamed;

import android.util.Log;

/** Plain logging to android.util.Log. */
public final class LogUtil {
    /**
     * Private constructor: the class is used only through its static methods.
     */
    private LogUtil() {
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
