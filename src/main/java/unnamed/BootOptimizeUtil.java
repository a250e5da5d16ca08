/*
 * Keeps contact-backup state in the "sync_state" preferences of the application context and
 * derives a changed-contact count from it. onSyncSucceeded stores the sync time together with the
 * current contact count. load compares the live count against that stored count, and getCount runs
 * load lazily on first use. The Context parameters serve only the contacts and package queries;
 * preferences always come from the application context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpimsecure.service.BelnoNorApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * State of the contact backup ("sync_state" preferences): whether the user logged in and backed
 * up, when, how many contacts the backup holds, and how many contacts changed since (the count
 * the home row and the weekly reminder show).
 */
public final class BootOptimizeUtil {
    /** -1 until load has run. */
    private static int changedCount = -1;

    private BootOptimizeUtil() {
    }

    private static SharedPreferences prefs() {
        return BelnoNorApplication.getAppContext().getSharedPreferences("sync_state", Context.MODE_PRIVATE);
    }

    public static int getContactCount(Context context) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[] {ContactsContract.Contacts._ID}, null, null, null);
            // Each contact has one _ID row, so the row count is the contact count; a null cursor
            // or a SecurityException (no contacts permission) counts as 0.
            return c == null ? 0 : c.getCount();
        } catch (SecurityException e) {
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Contacts in the backup, as counted at the last successful sync.
     */
    public static int getRemoteContactCount() {
        return prefs().getInt("remote_contacts", 0);
    }

    /**
     * The time of the last successful sync, or "" when there was none.
     */
    public static String getSyncTime() {
        long time = prefs().getLong("last_sync", 0L);
        // A stored 0 means never synced and gives ""; otherwise the pattern gives minute precision
        // in the default locale and time zone.
        return time == 0L ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * Installed apps that are not part of the system.
     */
    public static int getSoftwareCount(Context context) {
        int n = 0;
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // FLAG_SYSTEM is a bit in the flags mask, so apps with that bit set are skipped.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                n++;
            }
        }
        return n;
    }

    /**
     * True once contacts were backed up.
     */
    public static boolean isOptimized(Context context) {
        return prefs().getLong("last_sync", 0L) != 0L;
    }

    /**
     * Counts the contacts changed since the last backup, for getCount.
     */
    public static void load(Context context) {
        // Only counts are compared: 120 contacts now against 118 backed up gives 2, while adding
        // one contact and deleting another gives 0; with no backup the result is always 0.
        changedCount = isOptimized(context) ? Math.abs(getContactCount(context) - getRemoteContactCount()) : 0;
    }

    public static int getCount() {
        // The -1 start value triggers exactly one load; after that the cached value is returned
        // until load or onSyncSucceeded changes it.
        if (changedCount < 0) {
            load(BelnoNorApplication.getAppContext());
        }
        return changedCount;
    }

    public static void onLoginSuccess() {
        // commit writes synchronously and returns only once the value is stored.
        prefs().edit().putLong("last_login", System.currentTimeMillis()).commit();
    }

    public static void onSyncSucceeded() {
        Context context = BelnoNorApplication.getAppContext();
        prefs().edit().putLong("last_sync", System.currentTimeMillis())
                .putInt("remote_contacts", getContactCount(context)).commit();
        // Set directly instead of reloading, since the stored count was just made equal to the
        // live one.
        changedCount = 0;
    }
}
