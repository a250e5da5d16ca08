/*
 * Adds a permission log to the app data store. Every answered request becomes a row of uid,
 * permission, answer state and time in milliseconds. countLogs walks all rows and counts the
 * forbidden ones.
 */
package unnamed;

import android.database.Cursor;

/**
 * The permission monitor's store (the AppDataManager apps) with its log of answered requests.
 */
public final class PermissionLogDao extends AppDataManager {
    /** Logs one request: its answer state (0 permitted, 1 forbidden), now. */
    public void addLog(int uid, int permission, int state) {
        // Values are bound by position, so their order must match the table's columns.
        db.execSql("INSERT INTO permission_log VALUES (?, ?, ?, ?)",
                new Object[] {uid, permission, state, System.currentTimeMillis()});
        // db is closed after every insert.
        db.close();
    }

    /**
     * How many requests the log shows as forbidden (state 1; columns by position as the log
     * screen reads them: uid, permission, state, time).
     */
    public int countLogs() {
        Cursor c = db.query("SELECT * FROM permission_log");
        int n = 0;
        if (c != null) {
            while (c.moveToNext()) {
                // Column 2 is the state, so only rows with state 1 count. An empty or null result
                // gives 0.
                if (c.getInt(2) == 1) {
                    n++;
                }
            }
            c.close();
        }
        return n;
    }
}
