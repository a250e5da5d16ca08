/*
 * Stores the permission monitor's data. One Db helper is shared by every instance, opened on
 * demand by get() and closed after each operation. initialize() loads every qualifying installed
 * app once and records that in the "permission_store" preferences. Rows are then read into
 * InstalledAppInfo objects, each with a live icon lookup. getPermissionData turns the stored rows
 * into PermissionTableItems.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.tmsecure.entity.PermissionTableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission monitor's store (permission.db): every installed app that asks for a monitored
 * permission with its answers per permission and whether it is trusted (permission_info), and the
 * log of answered requests (permission_log: uid, permission, state, time).
 */
public class AppDataManager {

    /**
     * The permission database, opened on use and closed by close().
     */
    public static final class Db extends SQLiteOpenHelper {
        /**
         * The open handle; null once closed, so the next get() reopens it.
         */
        private SQLiteDatabase sqlite;

        Db(Context context) {
            super(context, "permission.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase d) {
            d.execSQL("CREATE TABLE IF NOT EXISTS permission_info (mUId INTEGER PRIMARY KEY, mPkgName TEXT,"
                    + " mAppName TEXT, mIsSystem INTEGER, mIsTrustApp INTEGER, mPermission BLOB)");
            d.execSQL("CREATE TABLE IF NOT EXISTS permission_log (uid INTEGER, permission INTEGER, state INTEGER,"
                    + " mTimestamp INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            // The upgrade reruns the CREATE statements. Their IF NOT EXISTS keeps tables that
            // already exist as they are.
            onCreate(d);
        }

        final synchronized SQLiteDatabase get() {
            if (sqlite == null || !sqlite.isOpen()) {
                sqlite = getWritableDatabase();
            }
            return sqlite;
        }

        public final synchronized boolean isOpen() {
            return sqlite != null && sqlite.isOpen();
        }

        /** The rows are read at once, so another thread's close() can't cut the cursor off. */
        public final synchronized Cursor query(String sql) {
            return query(sql, null);
        }

        final synchronized Cursor query(String sql, String[] args) {
            Cursor c = get().rawQuery(sql, args);
            c.getCount();
            return c;
        }

        public final synchronized void execSql(String sql) {
            get().execSQL(sql);
        }

        public final synchronized void execSql(String sql, Object[] args) {
            get().execSQL(sql, args);
        }

        @Override
        public final synchronized void close() {
            if (sqlite != null) {
                sqlite.close();
                sqlite = null;
            }
        }
    }

    private static Db shared;

    public final Db db;
    private final Context context;
    private final SharedPreferences prefs;

    public AppDataManager() {
        this.context = BelnoNorApplication.getAppContext();
        // All instances share one helper, created once under the class lock.
        synchronized (AppDataManager.class) {
            if (shared == null) {
                shared = new Db(context);
            }
        }
        this.db = shared;
        this.prefs = context.getSharedPreferences("permission_store", Context.MODE_PRIVATE);
    }

    public final boolean isOpen() {
        return db.isOpen();
    }

    public final void open() {
        db.get();
    }

    /**
     * True once the installed apps have been read in; from then on new apps are added as they
     * come.
     */
    public final boolean isInitialized() {
        return prefs.getBoolean("initialized", false);
    }

    /**
     * Reads every installed app that asks for a monitored permission into the store.
     */
    public final void initialize() {
        PackageManager pm = context.getPackageManager();
        // GET_PERMISSIONS fills in each package's requested permissions. Packages for which
        // InstalledAppInfo.create returns null are not stored.
        for (PackageInfo pi : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            InstalledAppInfo info = InstalledAppInfo.create(pm, pi);
            if (info != null) {
                saveAppInfo(info);
            }
        }
        db.close();
        // The flag is saved only after the loop. If the loop fails, the next run reads every app
        // again. INSERT OR REPLACE on mUId then replaces rows, not duplicates them.
        prefs.edit().putBoolean("initialized", true).commit();
    }

    public final void saveAppInfo(InstalledAppInfo info) {
        // mUId is the primary key, so apps that share a uid overwrite each other's row.
        db.execSql("INSERT OR REPLACE INTO permission_info (mUId, mPkgName, mAppName, mIsSystem, mIsTrustApp,"
                + " mPermission) VALUES (?, ?, ?, ?, ?, ?)", new Object[] {info.uid, info.packageName, info.appName,
                info.isSystem ? 1 : 0, info.isTrusted ? 1 : 0, info.permissionBits});
        db.close();
    }

    private List<InstalledAppInfo> select(String where, String[] args) {
        List<InstalledAppInfo> list = new ArrayList<InstalledAppInfo>();
        PackageManager pm = context.getPackageManager();
        // The WHERE text is only one of the fixed strings passed by the methods below; values go
        // in as bound arguments. Rows come back sorted by app name.
        Cursor c = db.query("SELECT mUId, mPkgName, mAppName, mIsSystem, mIsTrustApp, mPermission"
                + " FROM permission_info" + (where == null ? "" : " WHERE " + where) + " ORDER BY mAppName", args);
        try {
            while (c.moveToNext()) {
                InstalledAppInfo info = new InstalledAppInfo();
                info.uid = c.getInt(0);
                info.packageName = c.getString(1);
                info.appName = c.getString(2);
                info.isSystem = c.getInt(3) == 1;
                info.isTrusted = c.getInt(4) == 1;
                info.permissionBits = c.getBlob(5);
                try {
                    // The icon is looked up now; a package that is no longer installed gets a null
                    // icon.
                    info.icon = pm.getApplicationIcon(info.packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    info.icon = null;
                }
                list.add(info);
            }
        } finally {
            c.close();
            // The database is closed after every read, so the next call reopens it.
            db.close();
        }
        return list;
    }

    private InstalledAppInfo first(String where, String[] args) {
        List<InstalledAppInfo> list = select(where, args);
        // When several rows match, the first by app name is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The system or user apps that are (or are not) trusted.
     */
    public final List<InstalledAppInfo> getAppList(boolean system, boolean trusted) {
        // For example, system true and trusted false bind "1" and "0", which gives the untrusted
        // system apps.
        return select("mIsSystem=? AND mIsTrustApp=?", new String[] {system ? "1" : "0", trusted ? "1" : "0"});
    }

    public final InstalledAppInfo getAppInfo(int uid) {
        return first("mUId=?", new String[] {String.valueOf(uid)});
    }

    public final InstalledAppInfo findAppInfo(String packageName) {
        return first("mPkgName=?", new String[] {packageName});
    }

    /**
     * Stores the app's answers, one byte per monitored permission.
     */
    public final void savePermissions(int uid, byte[] bits) {
        // A uid with no row is updated silently: nothing changes and no error is raised.
        db.execSql("UPDATE permission_info SET mPermission=? WHERE mUId=?", new Object[] {bits, uid});
        db.close();
    }

    public final void setTrusted(int uid, boolean trusted) {
        db.execSql("UPDATE permission_info SET mIsTrustApp=? WHERE mUId=?", new Object[] {trusted ? 1 : 0, uid});
        db.close();
    }

    /**
     * The permission table the monitor enforces: one item per stored app.
     */
    public final List<PermissionTableItem> getPermissionData() {
        List<PermissionTableItem> items = new ArrayList<PermissionTableItem>();
        for (InstalledAppInfo info : select(null, null)) {
            // Apps without stored answers get no item.
            if (info.permissionBits != null) {
                items.add(PermissionUtil.buildPermissionItem(info.uid, info.permissionBits, info.packageName));
            }
        }
        return items;
    }
}
