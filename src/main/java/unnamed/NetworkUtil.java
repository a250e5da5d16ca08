/*
 * Static helpers, most of which use the application context from BelnoNorApplication. They read
 * the SIM's operator code, ids and state, and check connectivity and the channel id. They also
 * fill SizeInfo with storage sizes and start dial or call intents.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.tencent.qqpimsecure.service.BelnoNorApplication;

import java.io.File;

/**
 * Phone and network facts: the SIM's operator (0 China Mobile, 1 China Unicom, 2 China Telecom,
 * -1 another operator, -2 no SIM card), the SIM's ids, connectivity, storage sizes, and calls.
 */
public final class NetworkUtil {
    /** Bytes of one storage area. */
    public static final class SizeInfo {
        public long total;
        public long available;
    }

    private NetworkUtil() {
    }

    private static Context app() {
        return BelnoNorApplication.getAppContext();
    }

    private static TelephonyManager phone(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The SIM operator code, from the SIM's MCC+MNC. */
    public static int getSimOperator() {
        TelephonyManager tm = phone(app());
        // No telephony service, or a SIM that is not ready, gives -2 before the operator string is
        // read.
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return -2;
        }
        String op = tm.getSimOperator();
        // A missing operator string, or one shorter than five characters, gives -1.
        if (op == null || op.length() < 5) {
            return -1;
        }
        // Whole strings are compared. For example, "46001" falls through to the second test and
        // gives 1, and any unlisted code gives -1.
        if (op.equals("46000") || op.equals("46002") || op.equals("46007") || op.equals("46008")) {
            return 0;
        }
        if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
            return 1;
        }
        if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return 2;
        }
        return -1;
    }

    /**
     * getOperatorType and getNetworkType both return the same SIM operator code.
     */
    public static int getOperatorType() {
        return getSimOperator();
    }

    public static int getNetworkType() {
        return getSimOperator();
    }

    public static boolean isSimAvailable(Context context) {
        TelephonyManager tm = phone(context);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** True when no SIM card can send messages. */
    public static boolean isUnavailable() {
        return !isSimAvailable(app());
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = phone(context);
            // A SecurityException, for example when the phone-state permission is missing, gives
            // null, as does a missing service.
            return tm == null ? null : tm.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The SIM's own phone number, when the card holds it. */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = phone(context);
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network gives false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getChannelId() {
        return ProductConfig.getInstance().getChannel();
    }

    public static void readInternal(SizeInfo info) {
        read(Environment.getDataDirectory(), info);
    }

    /** The external storage, or 0 and 0 when none is mounted. */
    public static void readExternal(SizeInfo info) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            read(Environment.getExternalStorageDirectory(), info);
        } else {
            info.total = 0;
            info.available = 0;
        }
    }

    private static void read(File dir, SizeInfo info) {
        try {
            StatFs fs = new StatFs(dir.getPath());
            // Total size is block count times block size. For example, 1000 blocks of 4096 bytes
            // give 4096000 bytes.
            info.total = fs.getBlockCountLong() * fs.getBlockSizeLong();
            info.available = fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            info.total = 0;
            info.available = 0;
        }
    }

    /** Opens the dialer with the number filled in. */
    public static void dialNumber(String number) {
        // A null number gives a bare "tel:" URI. Unlike dial, the number is not encoded.
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (number == null ? "" : number))));
    }

    /** Calls the number at once; where calling is not allowed, the dialer opens with it. */
    public static void dial(String number) {
        // A null or empty number starts nothing.
        if (number == null || number.length() == 0) {
            return;
        }
        try {
            // Uri.encode escapes characters such as '#' so the whole number reaches the call.
            start(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
        } catch (SecurityException e) {
            // A SecurityException, for example when the call permission is missing, falls back to
            // the dialer with the same number.
            dialNumber(number);
        }
    }

    public static void call(String number) {
        dial(number);
    }

    private static void start(Intent intent) {
        // The new-task flag is needed because the activity starts from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            app().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("NetworkUtil", "no activity for " + intent.getAction());
        }
    }
}
