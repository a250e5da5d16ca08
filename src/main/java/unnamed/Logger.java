/*
 * Static logging helpers that turn any object into text with String.valueOf; log and info both
 * write at info level, error and logError both at error level.
 */
package unnamed;

import android.util.Log;

/** Plain logging to android.util.Log. */
public final class Logger {
    /**
     * Private constructor: only the static methods are meant to be called.
     */
    private Logger() {
    }

    public static void log(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
