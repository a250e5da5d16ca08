/*
 * Static checks that compare the system display density with one fixed scale each; any other
 * density, such as 3.0, makes all four return false.
 */
package unnamed;

import android.content.res.Resources;

/**
 * The screen's density scale: 0.75 (ldpi), 1.0 (mdpi), 1.5 (hdpi) or 2.0 (xhdpi).
 */
public final class ScreenDensity {

    private ScreenDensity() {
    }

    private static float density() {
        // Read fresh on each call from the system resources' display metrics.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static boolean isDensityScale075() {
        // Exact == comparison works here because 0.75, 1.0, 1.5 and 2.0 are exact binary
        // fractions.
        return density() == 0.75f;
    }

    public static boolean isDensityScale100() {
        return density() == 1.0f;
    }

    public static boolean isDensityScale150() {
        return density() == 1.5f;
    }

    public static boolean isDensityScale200() {
        return density() == 2.0f;
    }
}
