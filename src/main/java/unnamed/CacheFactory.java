/*
 * Lazily built singleton holding the "sms_check" preferences of the application context. prefs and
 * preferences refer to the same object, and editor is one shared editor, so edits from different
 * callers accumulate until someone commits. getString reads one log table from AppDatabase and
 * joins its values; createCache returns that same string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.tencent.qqpimsecure.service.BelnoNorApplication;

/**
 * State of the charge-SMS check: its flags (isshowtip, isshowtips, isshowreport, isopen) in the
 * "sms_check" preferences, and the two logs of messages the user marked as not charging, by
 * sender (nocharge_phonenum_smslog) and by text (nocharge_body_smslog).
 */
public final class CacheFactory {
    private static CacheFactory instance;

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    public final AppDatabase database = AppDatabase.getInstance();

    private CacheFactory(Context context) {
        this.prefs = context.getSharedPreferences("sms_check", Context.MODE_PRIVATE);
        this.preferences = prefs;
        this.editor = prefs.edit();
    }

    public static synchronized CacheFactory getInstance() {
        if (instance == null) {
            instance = new CacheFactory(BelnoNorApplication.getAppContext());
        }
        return instance;
    }

    /**
     * The log as "|"-joined entries: senders for the phone-number log, texts for the body log.
     */
    public final String getString(String table) {
        // Any table name other than the phone-number log reads the body column.
        String column = "nocharge_phonenum_smslog".equals(table) ? "address" : "body";
        StringBuilder sb = new StringBuilder();
        // Sorted by id ascending, so entries come oldest first.
        Cursor c = database.query(table, new String[] {column}, null, null, null, null, "id ASC");
        try {
            while (c.moveToNext()) {
                String value = c.getString(0);
                // Null and empty values are skipped and the separator goes only between values:
                // rows "a", "", "b" give "a|b", and no rows give "".
                if (value != null && value.length() > 0) {
                    if (sb.length() > 0) {
                        sb.append('|');
                    }
                    sb.append(value);
                }
            }
        } finally {
            c.close();
            // The database is closed after every read, as in the other AppDatabase users here.
            database.close();
        }
        return sb.toString();
    }

    public final Object createCache(String table) {
        return getString(table);
    }
}
