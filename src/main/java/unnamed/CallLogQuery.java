/*
 * Reads and writes the app's call log table, confining every query, count and delete to the rows
 * whose privateflag equals this object's mode, so the two logs share one table without seeing each
 * other's calls. Each public operation works through the shared AppDatabase and closes it before
 * returning, so callers need no setup or teardown order. Rows come back as CallLogItems through
 * AbstractCallRecordDao's parser and go in through its toContentValues. A tab-separated backup
 * file can be read into items and then written back with insert.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app's own call log (pimcalllog): mode 0 holds the intercepted calls, mode 1 the private
 * space's, told apart by the privateflag column.
 */
public final class CallLogQuery {
    private static final String TABLE = "pimcalllog";

    private final int mode;
    private final AppDatabase database = AppDatabase.getInstance();

    public CallLogQuery(int mode) {
        this.mode = mode;
    }

    public static int getMode(CallLogQuery query) {
        return query.mode;
    }

    public static AppDatabase getDao(CallLogQuery query) {
        return query.database;
    }

    public static String getTableName(CallLogQuery query) {
        return TABLE;
    }

    /**
     * Single-element argument array for the "privateflag=?" selection, so every query in this
     * class binds the mode the same way.
     */
    private String[] modeArg() {
        return new String[] {String.valueOf(mode)};
    }

    /**
     * Newest first.
     */
    public final List<CallLogItem> getAll() {
        Cursor c = database.query(TABLE, null, "privateflag=?", modeArg(), null, null, "date DESC");
        try {
            return AbstractCallRecordDao.parseCallRecords(c, false);
        } finally {
            database.close();
        }
    }

    public final int getCount() {
        return count("privateflag=?", modeArg());
    }

    /**
     * Calls dated from start (inclusive) to end (exclusive), in milliseconds.
     */
    public final int countBetween(long start, long end) {
        return count("privateflag=? AND date>=? AND date<?",
                new String[] {String.valueOf(mode), String.valueOf(start), String.valueOf(end)});
    }

    private int count(String selection, String[] args) {
        // COUNT(*) yields one row with one column, and a missing row counts as 0. The finally
        // block releases the cursor and then the database even if getInt throws.
        Cursor c = database.query(TABLE, new String[] {"COUNT(*)"}, selection, args, null, null, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
            database.close();
        }
    }

    public final boolean delete(int id) {
        // Matching on privateflag as well as id means an id from the other mode's log deletes
        // nothing and returns false.
        int rows = database.delete(TABLE, "id=? AND privateflag=?", new String[] {String.valueOf(id), String.valueOf(mode)});
        database.close();
        return rows > 0;
    }

    /**
     * Deletes the listed records (CallLogItems or their ids); true when all were deleted.
     */
    public final boolean remove(List list) {
        boolean all = true;
        // Iterates over a copy of the list. Any element that is not a CallLogItem is cast to
        // Number, so other types throw ClassCastException. Because &= does not short-circuit, one
        // failed delete makes the result false but the remaining ids are still tried.
        for (Object o : new ArrayList<Object>(list)) {
            int id = o instanceof CallLogItem ? ((CallLogItem) o).getId() : ((Number) o).intValue();
            all &= delete(id);
        }
        return all;
    }

    /** Stores the calls in this log (mode decides the privateflag); true when all were stored. */
    public final boolean insert(List<CallLogItem> items) {
        boolean all = true;
        for (CallLogItem item : items) {
            ContentValues values = AbstractCallRecordDao.toContentValues(item, mode, false);
            long id = database.insert(TABLE, null, values);
            // An id of -1 is taken as a failed insert: the item keeps its old id and the overall
            // result becomes false, but the remaining items are still inserted.
            if (id != -1) {
                item.setId((int) id);
            }
            all &= id != -1;
        }
        database.close();
        return all;
    }

    public final boolean deleteAllCallLogs() {
        database.delete(TABLE, "privateflag=?", modeArg());
        database.close();
        // Success is judged by recounting afterwards, and getCount opens and closes the database
        // again.
        return getCount() == 0;
    }

    /**
     * Reads a call backup file: one call a line, "number TAB date-millis TAB type TAB duration TAB
     * name" (the name may be empty).
     */
    public final List<CallLogItem> readCallLogBackup(String path) throws IOException {
        List<CallLogItem> list = new ArrayList<CallLogItem>();
        // The file is decoded explicitly as UTF-8, so names read the same on every device locale.
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                // A limit of 5 keeps any tabs inside the name in the fifth field. Lines with fewer
                // than four fields, such as blank lines, are skipped, but a non-numeric date, type
                // or duration throws NumberFormatException and ends the read. For example,
                // "123\t1000\t2\t30" gives date 1000 ms, type 2, duration 30 and name "".
                String[] f = line.split("\t", 5);
                if (f.length < 4) {
                    continue;
                }
                CallLogItem item = new CallLogItem();
                item.phoneNum = f[0];
                item.setDate(new Date(Long.parseLong(f[1])));
                item.setType(Integer.parseInt(f[2]));
                item.duration = Long.parseLong(f[3]);
                item.setName(f.length > 4 ? f[4] : "");
                list.add(item);
            }
        } finally {
            in.close();
        }
        return list;
    }

    /** Adds the backed-up calls to this log. */
    public final void restoreCallLogs(List<CallLogItem> items) {
        // The result of insert is dropped here, but each stored item still receives its new row
        // id.
        insert(items);
    }
}
