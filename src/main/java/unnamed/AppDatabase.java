/*
 * Keeps one process-wide SQLite connection to the app database and sends every query, insert,
 * update and delete through open(), which reuses the connection or reopens it through the helper.
 * Callers end each operation with close(), or its aliases release, commit and flush. This does not
 * shut anything at once: it schedules DbCloseTask three seconds later, and any open() in the
 * meantime cancels that task. The static lock guards the shared database field and the pending
 * task. createTables lays out every table with CREATE TABLE IF NOT EXISTS, and upgradeTables
 * reruns it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqpimsecure.service.BelnoNorApplication;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The app's own SQLite database, shared by the DAOs and the secure content provider. Each DAO
 * call opens it on demand; close, release and commit hand the database back, and it is shut a
 * few seconds after the last use (DbCloseTask), so a burst of calls keeps one connection.
 */
public final class AppDatabase {
    /**
     * Guards database and pendingClose. open and close both take it, so a close scheduled by one
     * caller and an open by another never see a half-updated pair.
     */
    static final Object lock = new Object();

    private static final String DB_NAME = "qqsecure.db";
    /**
     * Idle time before the scheduled close. Every close() restarts it, so with calls at 0 ms and
     * 2000 ms the close task fires at 5000 ms.
     */
    private static final long CLOSE_DELAY_MS = 3000L;
    /**
     * Created lazily by the synchronized getInstance(Context) and never reset.
     */
    private static AppDatabase instance;

    /**
     * Null until the first open(). The delayed task may close it, and the next open() then reopens
     * it.
     */
    SQLiteDatabase database;
    private final DbOpenHelper helper;
    /**
     * A daemon thread, so a pending close never keeps the VM alive on its own. The single thread
     * runs close tasks one at a time.
     */
    private final ScheduledExecutorService closer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AppDatabase-close");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * The close task scheduled by the latest close(), or null when none is pending or open() has
     * cancelled it.
     */
    private ScheduledFuture<?> pendingClose;

    private AppDatabase(Context context) {
        this.helper = new DbOpenHelper(this, context, DB_NAME, null, 22);
    }

    /** Runs a database write job (such as StMatchRuleInsert) on the calling thread. */
    public final void execute(MessageCallback job) {
        job.execute(null);
    }

    public static AppDatabase getInstance() {
        // Takes the application context from BelnoNorApplication, so callers need no Context. The
        // context matters only on the very first call.
        return getInstance(BelnoNorApplication.getAppContext());
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any Activity, so the singleton does not keep a
            // screen alive. A context that returns null there is kept as is. Later calls ignore
            // their argument.
            instance = new AppDatabase(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private SQLiteDatabase open() {
        synchronized (lock) {
            // cancel(false) stops a close that has not started and lets one already running
            // finish. The isOpen check below then reopens a database that was shut.
            if (pendingClose != null) {
                pendingClose.cancel(false);
                pendingClose = null;
            }
            if (database == null || !database.isOpen()) {
                // Reopens through the helper whenever the field is null or the delayed task has
                // closed the connection.
                database = helper.getWritableDatabase();
            }
            return database;
        }
    }

    public final Cursor query(String sql) {
        // Runs the SQL text unchanged with no bind arguments. The cursor reads from the shared
        // connection, so callers such as BlackWhiteDao close the cursor before handing the
        // database back.
        return open().rawQuery(sql, null);
    }

    public final Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return open().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public final long insert(String table, String nullColumnHack, ContentValues values) {
        // Returns the new row id, or -1 when SQLite rejects the row, as SQLiteDatabase.insert
        // does.
        return open().insert(table, nullColumnHack, values);
    }

    public final long insert(String table, ContentValues values) {
        // With a null nullColumnHack, an empty values set cannot be inserted.
        return insert(table, null, values);
    }

    public final int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        // Returns the number of rows changed. A null whereClause changes every row.
        return open().update(table, values, whereClause, whereArgs);
    }

    public final int delete(String table, String whereClause, String[] whereArgs) {
        // A null whereClause deletes every row and returns how many were removed.
        return open().delete(table, whereClause, whereArgs);
    }

    /**
     * Hands the database back; it is closed once no call has used it for a few seconds.
     */
    public final void close() {
        synchronized (lock) {
            // Dropping the earlier task restarts the delay, so a burst of operations ends with one
            // close three seconds after its last call.
            if (pendingClose != null) {
                pendingClose.cancel(false);
            }
            // Nothing is scheduled before the first open(), since there is no connection to shut.
            if (database != null) {
                pendingClose = closer.schedule(new DbCloseTask(this), CLOSE_DELAY_MS, TimeUnit.MILLISECONDS);
            }
        }
    }

    public final void release() {
        close();
    }

    /**
     * Starts no transaction work. Each insert, update or delete above has already been applied by
     * its own call, and this only schedules the delayed close.
     */
    public final void commit() {
        close();
    }

    public final void flush() {
        close();
    }

    // The content provider's forms.

    public final long insertRow(String table, String nullColumnHack, ContentValues values) {
        // These forms pass straight through to the DAO methods. Each provider call therefore
        // reopens the database, which stays open until some later close() schedules the shutdown.
        return insert(table, nullColumnHack, values);
    }

    public final int deleteRows(String table, String selection, String[] selectionArgs) {
        return delete(table, selection, selectionArgs);
    }

    public final int updateRows(String table, ContentValues values, String selection, String[] selectionArgs) {
        return update(table, values, selection, selectionArgs);
    }

    public final Cursor queryTable(String table, String[] projection, String selection, String[] selectionArgs,
            String groupBy, String having, String sortOrder) {
        return query(table, projection, selection, selectionArgs, groupBy, having, sortOrder);
    }

    /**
     * "none_table" queries carry a whole SELECT statement in the selection.
     */
    public final Cursor queryNoneTable(String sql) {
        return query(sql);
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this on a database that already has some or
     * all tables only adds the missing ones. appDatabase is not read.
     */
    static void createTables(AppDatabase appDatabase, SQLiteDatabase db) {
        // contactlist is the table BlackWhiteDao reads. Its _id, type, groupid and sortkey columns
        // back ContactItem's id, list type and two switches.
        db.execSQL("CREATE TABLE IF NOT EXISTS contactlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " phonenum TEXT, type INTEGER DEFAULT 0, groupid INTEGER DEFAULT 0, sortkey INTEGER DEFAULT 0)");
        // Each pair creates a message table and a parts table, and both pairs get the same
        // columns.
        for (String[] t : new String[][] { {"smslog", "mms_part"}, {"securesmslog", "secure_mms_part"} }) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + t[0] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, phonenum TEXT,"
                    + " name TEXT, body TEXT, date INTEGER, type INTEGER DEFAULT 0, read INTEGER DEFAULT 0,"
                    + " systemread INTEGER DEFAULT 0, smstype INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + t[1] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, smsid INTEGER,"
                    + " ct TEXT, text TEXT, data BLOB)");
        }
        // pimcalllog, like most tables from here on, keys on id rather than _id, so code reading
        // these tables must use that name.
        db.execSQL("CREATE TABLE IF NOT EXISTS pimcalllog (id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                + " date INTEGER, duration INTEGER DEFAULT 0, type INTEGER DEFAULT 0, name TEXT,"
                + " numbertype INTEGER DEFAULT 0, numberlabel TEXT, tagnew INTEGER DEFAULT 0,"
                + " privateflag INTEGER DEFAULT 0)");
        // Both report tables get exactly the same columns.
        for (String t : new String[] {"smsreport_v2", "tb_sms_report_temp_v2"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + t + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT,"
                    + " finalAction INTEGER, time INTEGER, minusMark INTEGER, phonenum TEXT, body TEXT,"
                    + " smsType INTEGER, contentType INTEGER, actionReason INTEGER, ruleTypes TEXT,"
                    + " blockTime INTEGER DEFAULT 0, unblockTime INTEGER DEFAULT 0, userActions TEXT,"
                    + " reported INTEGER DEFAULT 0)");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS feedback_history (id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT,"
                + " date INTEGER, type INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS software_score (id INTEGER PRIMARY KEY AUTOINCREMENT, mAppname TEXT,"
                + " mScore INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS stmatch_rule (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                + " unit INTEGER, prefix TEXT, postfix TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS software_search_history (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " body TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_download_info_v2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkg TEXT,"
                + " name TEXT, md5 TEXT, ver INTEGER, len INTEGER, state INTEGER, url TEXT, logo_url TEXT, tag TEXT)");
        // One column list shared by the eight software tables below. Every column but id is TEXT,
        // including versionCode, size and score, so numbers stored there come back as strings.
        String soft = " (id INTEGER PRIMARY KEY AUTOINCREMENT, pkgName TEXT, appName TEXT, version TEXT, versionCode TEXT,"
                + " appPath TEXT, size TEXT, certMD5 TEXT, logoUrl TEXT, fileUrl TEXT, score TEXT, itemType TEXT,"
                + " isFree TEXT, describe TEXT, isApk TEXT, isSysApp TEXT, versionLabel TEXT, versionType TEXT,"
                + " needUpdate TEXT, softwareStyle TEXT, newVersion TEXT)";
        for (String t : new String[] {"soft_recommend", "soft_necessary", "soft_list_system", "soft_list_third_party",
                "soft_update", "soft_update_download", "soft_scan_market", "soft_scan_apk"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + t + soft);
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS soft_category (id INTEGER PRIMARY KEY AUTOINCREMENT, ctyId TEXT,"
                + " ctyName TEXT, ctyCount TEXT, ctyIcon TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS softwareinfo (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, desc TEXT,"
                + " type TEXT, class TEXT, score INTEGER, usernum INTEGER, levldate INTEGER, lginfdate INTEGER)");
        // Both tables get the same address, body, date and type columns.
        for (String t : new String[] {"nocharge_body_smslog", "nocharge_phonenum_smslog"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + t + " (id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT,"
                    + " body TEXT, date INTEGER, type INTEGER)");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS virus_record (id INTEGER PRIMARY KEY AUTOINCREMENT, scanDate TEXT,"
                + " virusFound INTEGER, virusCured INTEGER, riskFound INTEGER, waitingDealing INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS virus_result (id INTEGER PRIMARY KEY AUTOINCREMENT, virusScanID INTEGER,"
                + " riskInfo TEXT, pkgName TEXT, appName TEXT, featureName TEXT, type INTEGER, state INTEGER,"
                + " handled INTEGER, handleResult INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS virus_cache (id INTEGER PRIMARY KEY AUTOINCREMENT, uniCode TEXT,"
                + " cert TEXT, versionCode INTEGER, featurekey BLOB, cloudcheck BLOB, softinfo BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS virus_white (id INTEGER PRIMARY KEY AUTOINCREMENT, featurekey BLOB,"
                + " cloudcheck BLOB, softinfo BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS networdlog (id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER,"
                + " gprs INTEGER, wifi INTEGER)");
    }

    /**
     * Tables missing from an older schema are added; existing ones are kept as they are.
     */
    static void upgradeTables(AppDatabase appDatabase, SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted: every upgrade reruns the full create list.
        createTables(appDatabase, db);
    }
}
