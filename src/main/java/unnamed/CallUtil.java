/*
 * Wraps TelephonyManager and WindowManager lookups for call placement, phone identity and screen
 * size. Reads that need a permission return null on SecurityException instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.qqpimsecure.service.BelnoNorApplication;

/**
 * Telephony helpers: placing a call and reading the phone type, IMSI and own number.
 */
public final class CallUtil {
    private CallUtil() {
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static void call(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BelnoNorApplication.getAppContext().startActivity(intent);
    }

    /**
     * TelephonyManager's phone type: 1 GSM, 2 CDMA, 0 none.
     */
    public static int getPhoneType() {
        return telephony(BelnoNorApplication.getAppContext()).getPhoneType();
    }

    /**
     * The SIM's IMSI, or null when it can't be read.
     */
    public static String getImsi(Context context) {
        try {
            return telephony(context).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The number stored on the SIM, or null when unknown.
     */
    public static String getSimPhoneNumber(Context context) {
        try {
            String number = telephony(context).getLine1Number();
            // An empty number is turned into null, so callers test only one case.
            return (number == null || number.length() == 0) ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getPhoneNumber(Context context) {
        return getSimPhoneNumber(context);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
