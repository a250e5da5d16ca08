/*
 * Reads and writes one message log table and its MMS parts table through the shared AppDatabase.
 * Every public operation ends with db.close(), so no call leaves the database held between
 * operations. It also moves messages between this log, the system SMS provider and a tab-separated
 * backup file.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqpimsecure.service.BelnoNorApplication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The messages one log keeps (the blocked log "smslog" or the private space's "securesmslog")
 * with the MMS parts table beside it. In a returned SmsItem, smsType is the stored read state
 * (0 unread, 1 read) and type the system box (1 inbox, 2 sent).
 */
public class MmsQuery {
    private static final Uri SYSTEM_SMS = Uri.parse("content://sms");
    /**
     * read() takes columns by position 0 to 6, so this order must match the getters there.
     */
    private static final String COLUMNS = "_id, phonenum, name, body, date, type, read";

    protected final String smsTable;
    protected final String partTable;
    private final AppDatabase db = AppDatabase.getInstance();

    public MmsQuery(String smsTable, String partTable) {
        this.smsTable = smsTable;
        this.partTable = partTable;
    }

    /** Every message, newest first. */
    public List<SmsItem> getAll() {
        return read(null, null, "date DESC");
    }

    /** The messages of one address, oldest first, as a conversation reads. */
    public List<SmsItem> queryByAddress(String address) {
        // A null address is sent as an empty string, so the selection argument is never null.
        return read("phonenum=?", new String[] {address == null ? "" : address}, "date ASC");
    }

    /** The conversation with one address; opening it marks all its messages read. */
    public List<SmsItem> query(String address) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        // Only unread rows are updated, then the conversation is read again, so every returned
        // item has read state 1.
        db.update(smsTable, values, "phonenum=? AND read=0", new String[] {address == null ? "" : address});
        db.close();
        return queryByAddress(address);
    }

    public int getCount() {
        // Counts every row, the same as getTotalCount.
        return count(null);
    }

    public int getTotalCount() {
        return count(null);
    }

    public int getUnreadCount() {
        return count("read=0");
    }

    public void markAsRead(int id) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        db.update(smsTable, values, "_id=?", new String[] {String.valueOf(id)});
        db.close();
    }

    /** Records that the message has also been marked read in the system's own store. */
    public void updateType(int id) {
        ContentValues values = new ContentValues();
        values.put("systemread", 1);
        // Sets only the systemread column; the read column is left as it is.
        db.update(smsTable, values, "_id=?", new String[] {String.valueOf(id)});
        db.close();
    }

    /** Stores one message and returns its id, or -1. */
    public long insert(SmsItem item) {
        long id = db.insert(smsTable, null, toValues(item));
        db.close();
        if (id != -1) {
            // On success the new row id is written back into the item; on failure the item's id
            // stays as it was.
            item.id = (int) id;
        }
        return id;
    }

    public boolean insert(List<SmsItem> items) {
        boolean ok = true;
        for (SmsItem item : items) {
            // Keeps inserting after a failure; the result is false if any insert failed, and true
            // for an empty list.
            ok &= insert(item) != -1;
        }
        return ok;
    }

    /** Deletes one message with its MMS parts. */
    public boolean delete(int id) {
        String[] args = {String.valueOf(id)};
        // Parts go first, keyed by smsid; the result reflects only whether the message row was
        // deleted.
        db.delete(partTable, "smsid=?", args);
        boolean deleted = db.delete(smsTable, "_id=?", args) > 0;
        db.close();
        return deleted;
    }

    /** Deletes the given messages (SmsItem or Integer id); true when every one was deleted. */
    public boolean remove(List list) {
        boolean ok = true;
        for (Object o : list) {
            // An element that is neither an SmsItem nor a Number throws ClassCastException and
            // stops the loop.
            ok &= delete(o instanceof SmsItem ? ((SmsItem) o).id : ((Number) o).intValue());
        }
        return ok;
    }

    public boolean deleteAllSms() {
        db.delete(partTable, null, null);
        db.delete(smsTable, null, null);
        db.close();
        // Success is judged by recounting the table after the deletes.
        return count(null) == 0;
    }

    /** Writes the message back into the system's SMS store; it stays in this log too. */
    public boolean restoreToSystem(SmsItem item) {
        Context context = BelnoNorApplication.getAppContext();
        ContentValues values = new ContentValues();
        values.put("address", item.getAddress());
        values.put("body", item.body);
        values.put("date", item.date == null ? System.currentTimeMillis() : item.date.getTime());
        // Any type other than 2 (sent) is written as 1 (inbox), and the restored message is always
        // marked read.
        values.put("type", item.type == 2 ? 2 : 1);
        values.put("read", 1);
        try {
            // Returns false when the provider returns a null uri or throws a runtime exception.
            return context.getContentResolver().insert(SYSTEM_SMS, values) != null;
        } catch (RuntimeException e) {
            Logger.error("MmsQuery", "restore failed: " + e);
            return false;
        }
    }

    public boolean restore(SmsItem item) {
        return restoreToSystem(item);
    }

    /**
     * Reads a message backup file: one message a line, "address TAB date-millis TAB type TAB
     * body", with backslash, tab and newline in the body written as \\, \t and \n.
     */
    public List<SmsItem> readSmsBackup(String path) throws IOException {
        List<SmsItem> list = new ArrayList<SmsItem>();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                // Limit 4 keeps everything after the third tab in the body field; tabs inside the
                // body are escaped anyway.
                String[] f = line.split("\t", 4);
                // A line with fewer than four fields is skipped; a date or type that is not a
                // number throws and ends the whole read, and finally still closes the file.
                if (f.length < 4) {
                    continue;
                }
                SmsItem item = new SmsItem();
                item.setAddress(f[0]);
                item.date = new Date(Long.parseLong(f[1]));
                item.type = Integer.parseInt(f[2]);
                // Example: the line "alice", tab, "1000", tab, "1", tab, "Hi\nthere" gives address
                // alice, date 1000 ms, type 1 and a body with a real newline.
                item.body = unescape(f[3]);
                // Restored messages are marked read.
                item.smsType = 1;
                list.add(item);
            }
        } finally {
            in.close();
        }
        return list;
    }

    /** Adds the backed-up messages to this log. */
    public void restoreSms(List<SmsItem> items) {
        insert(items);
    }

    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // An escaped t or n becomes a tab or newline and any other escaped character stands
            // for itself, so a doubled backslash gives one; a backslash at the very end is kept as
            // it is.
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                b.append(n == 't' ? '\t' : n == 'n' ? '\n' : n);
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    private ContentValues toValues(SmsItem item) {
        ContentValues values = new ContentValues();
        values.put("phonenum", item.getAddress());
        values.put("name", item.name);
        values.put("body", item.body);
        // A missing date is stored as the current time.
        values.put("date", item.date == null ? System.currentTimeMillis() : item.date.getTime());
        values.put("type", item.type);
        // smsType 0 is stored as unread; any other value is stored as read.
        values.put("read", item.smsType == 0 ? 0 : 1);
        return values;
    }

    private int count(String selection) {
        // Counts with a single COUNT(*) column; a null cursor or an empty result gives 0.
        Cursor c = db.query(smsTable, new String[] {"COUNT(*)"}, selection, null, null, null, null);
        int n = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                n = c.getInt(0);
            }
            c.close();
        }
        db.close();
        return n;
    }

    private List<SmsItem> read(String selection, String[] args, String order) {
        List<SmsItem> list = new ArrayList<SmsItem>();
        Cursor c = db.query(smsTable, COLUMNS.split(", "), selection, args, null, null, order);
        if (c != null) {
            while (c.moveToNext()) {
                SmsItem item = new SmsItem();
                item.id = c.getInt(0);
                item.setAddress(c.getString(1));
                item.name = c.getString(2);
                item.body = c.getString(3);
                // The date column holds milliseconds since the epoch.
                item.date = new Date(c.getLong(4));
                item.type = c.getInt(5);
                item.smsType = c.getInt(6);
                list.add(item);
            }
            c.close();
        }
        db.close();
        return list;
    }
}
