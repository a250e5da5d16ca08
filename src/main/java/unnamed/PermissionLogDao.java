package unnamed;

import android.database.Cursor;

import java.util.List;

/**
 * The permission monitor's store as its list screens name it: the AppDataManager apps, plus the
 * number of forbidden requests in the permission log.
 */
public final class PermissionLogDao extends AppDataManager {
    public List<InstalledAppInfo> loadApps(boolean system, boolean trusted) {
        return getAppList(system, trusted);
    }

    public List<InstalledAppInfo> queryApps(boolean system, boolean trusted) {
        return getAppList(system, trusted);
    }

    public void updateTrusted(int uid, boolean trusted) {
        setTrusted(uid, trusted);
    }

    /** Logs one request: its answer state (0 permitted, 1 forbidden), now. */
    public void addLog(int uid, int permission, int state) {
        db.execSql("INSERT INTO permission_log VALUES (?, ?, ?, ?)",
                new Object[] {uid, permission, state, System.currentTimeMillis()});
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
                if (c.getInt(2) == 1) {
                    n++;
                }
            }
            c.close();
        }
        return n;
    }
}
