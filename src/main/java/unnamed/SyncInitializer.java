/*
 * Keeps the sync log in a one-table SQLite database behind a single shared instance. addLog writes
 * a finished job's figures as a row and stores the new row id back into the record. queryLogs
 * reads every row in id order, filters by data type in Java and rebuilds each row as a SyncResult.
 * The public data methods are synchronized on the instance, so writes, reads and clear don't
 * interleave.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The sync log: one row per finished sync job in the "sync_log" table, oldest first.
 */
public final class SyncInitializer {
    private static final String TABLE = "sync_log";
    /**
     * Created on the first getInstance call and kept for the process; later calls ignore their
     * context.
     */
    private static SyncInitializer instance;
    private final Helper helper;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "sync_log.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // These column names must match the keys addLog writes and the names queryLogs reads;
            // the backup flag is stored as 0 or 1.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, backup INTEGER,"
                    + " start_time INTEGER, end_time INTEGER, added INTEGER, modified INTEGER, deleted INTEGER,"
                    + " sent INTEGER, received INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private SyncInitializer(Context context) {
        // The application context is kept when there is one, so the long-lived singleton does not
        // hold on to the caller's activity or service.
        this.helper = new Helper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized SyncInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new SyncInitializer(context);
        }
        return instance;
    }

    /** Opens the log, so the first sync finds it ready. */
    public static void initialize(Context context) {
        getInstance(context);
    }

    public synchronized void addLog(SyncLogRecord record) {
        ContentValues values = new ContentValues();
        values.put("type", record.dataType);
        values.put("backup", record.backup ? 1 : 0);
        values.put("start_time", record.startTime);
        values.put("end_time", record.endTime);
        values.put("added", record.addedCount);
        values.put("modified", record.modifiedCount);
        values.put("deleted", record.deletedCount);
        values.put("sent", record.sentBytes);
        values.put("received", record.receivedBytes);
        // SQLiteDatabase.insert returns -1 on failure, so the record's id is -1 when the row was
        // not written.
        record.id = this.helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The records of the given data types (all when types is null), oldest first. The account is
     * not kept with the records, so any value reads the same log.
     */
    public synchronized List<SyncLogRecord> queryLogs(String account, List<Integer> types) {
        List<SyncLogRecord> list = new ArrayList<SyncLogRecord>();
        // All rows are read and the type filter is applied below rather than in SQL. A null types
        // list therefore returns everything, and an empty list returns nothing.
        Cursor cursor = this.helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "id ASC");
        try {
            while (cursor.moveToNext()) {
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                if (types != null && !types.contains(Integer.valueOf(type))) {
                    continue;
                }
                // Each row becomes a SyncResult, a SyncLogRecord subclass, which is what lets
                // getSyncResults hand back the same list.
                SyncResult record = new SyncResult();
                record.id = cursor.getLong(cursor.getColumnIndex("id"));
                record.dataType = type;
                record.backup = cursor.getInt(cursor.getColumnIndex("backup")) != 0;
                record.startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
                record.endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
                record.addedCount = cursor.getInt(cursor.getColumnIndex("added"));
                record.modifiedCount = cursor.getInt(cursor.getColumnIndex("modified"));
                record.deletedCount = cursor.getInt(cursor.getColumnIndex("deleted"));
                record.sentBytes = cursor.getLong(cursor.getColumnIndex("sent"));
                record.receivedBytes = cursor.getLong(cursor.getColumnIndex("received"));
                list.add(record);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The same records, each a SyncResult. */
    public List getSyncResults(String account, List<Integer> types) {
        // Every element is a SyncResult, since queryLogs builds no other kind; the raw List type
        // lets callers read them as such.
        return queryLogs(account, types);
    }

    public synchronized void clear() {
        // Deletes every row; with AUTOINCREMENT, ids already used are not handed out again
        // afterwards.
        this.helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
