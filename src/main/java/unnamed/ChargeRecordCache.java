/*
 * Persists SmsLogItem reports in one of two tables, flattening list fields into delimited strings
 * on write and parsing them back on read. Lookups find the newest report for a message time,
 * queryReports fetches unsent rows oldest first, and markReports flips their reported flag. Every
 * save resets reported to 0, so a changed report is queued again. Each public method closes the
 * shared database when it is done.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import BELNONOR.UserActionTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SMS reports waiting to be sent to the cloud: reports of blocked messages in smsreport_v2,
 * of passed messages in tb_sms_report_temp_v2. A report is found again by its message's date
 * (blockTime or unblockTime, in ms); reported ones are marked and no longer queried. Writes that
 * may wait run on executor.
 */
public final class ChargeRecordCache {
    static final String BLOCKED = "smsreport_v2";
    static final String UNBLOCKED = "tb_sms_report_temp_v2";

    /**
     * A single daemon thread runs tasks one at a time in submission order and does not keep the
     * process alive.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ChargeRecordCache");
            t.setDaemon(true);
            return t;
        }
    });
    private final AppDatabase database = AppDatabase.getInstance();

    public final void addBlocked(SmsLogItem item) {
        save(item, BLOCKED);
        database.close();
    }

    public final void addUnblocked(SmsLogItem item) {
        save(item, UNBLOCKED);
        database.close();
    }

    /**
     * Stores a report in the table its times say: blocked when it has a block time.
     */
    public final void add(SmsLogItem item) {
        // A blockTime of 0 means the message was passed, so its report goes to the passed-message
        // table.
        if (item.blockTime != 0L) {
            addBlocked(item);
        } else {
            addUnblocked(item);
        }
    }

    public final void saveToTable(List<SmsLogItem> items, String table) {
        for (SmsLogItem item : items) {
            save(item, table);
        }
        database.close();
    }

    private void save(SmsLogItem item, String table) {
        ContentValues v = new ContentValues();
        v.put("key", item.key);
        v.put("finalAction", item.finalAction);
        v.put("time", item.time);
        v.put("minusMark", item.minusMark);
        v.put("phonenum", item.address);
        v.put("body", item.body);
        v.put("smsType", item.smsType);
        v.put("contentType", item.contentType);
        v.put("actionReason", item.actionReason);
        v.put("ruleTypes", join(item.ruleTypes));
        v.put("blockTime", item.blockTime);
        v.put("unblockTime", item.unblockTime);
        StringBuilder actions = new StringBuilder();
        for (UserActionTime a : item.userActions) {
            // Serializes user actions as "action:time" pairs joined by ";". For example, actions
            // (3,100) and (5,200) become "3:100;5:200", which read splits back.
            actions.append(actions.length() > 0 ? ";" : "").append(a.userAction).append(':').append(a.time);
        }
        v.put("userActions", actions.toString());
        // Saving always resets reported to 0, so a re-saved report is sent again.
        v.put("reported", 0);
        // An item that already has an id is updated in place. If no row matches, for example when
        // the id belongs to the other table, it falls through to an insert and the new row id is
        // written back to the item.
        if (item.id > 0 && database.update(table, v, "_id=?", new String[] {String.valueOf(item.id)}) > 0) {
            return;
        }
        long id = database.insert(table, null, v);
        if (id > 0) {
            item.id = (int) id;
        }
    }

    private static String join(List<Integer> values) {
        StringBuilder sb = new StringBuilder();
        // A null list is treated as empty and stores "".
        for (Integer i : values == null ? new ArrayList<Integer>() : values) {
            sb.append(sb.length() > 0 ? "," : "").append(i);
        }
        return sb.toString();
    }

    private static SmsLogItem read(Cursor c) {
        SmsLogItem item = new SmsLogItem();
        item.id = c.getInt(c.getColumnIndexOrThrow("_id"));
        item.key = c.getString(c.getColumnIndexOrThrow("key"));
        item.finalAction = c.getInt(c.getColumnIndexOrThrow("finalAction"));
        item.time = c.getInt(c.getColumnIndexOrThrow("time"));
        item.minusMark = c.getInt(c.getColumnIndexOrThrow("minusMark"));
        item.address = c.getString(c.getColumnIndexOrThrow("phonenum"));
        item.body = c.getString(c.getColumnIndexOrThrow("body"));
        item.smsType = c.getInt(c.getColumnIndexOrThrow("smsType"));
        item.contentType = c.getInt(c.getColumnIndexOrThrow("contentType"));
        item.actionReason = c.getInt(c.getColumnIndexOrThrow("actionReason"));
        item.blockTime = c.getLong(c.getColumnIndexOrThrow("blockTime"));
        item.unblockTime = c.getLong(c.getColumnIndexOrThrow("unblockTime"));
        String rules = c.getString(c.getColumnIndexOrThrow("ruleTypes"));
        if (rules != null && rules.length() > 0) {
            // Each comma-separated part is parsed with Integer.valueOf, so a non-numeric part
            // throws.
            for (String r : rules.split(",")) {
                item.ruleTypes.add(Integer.valueOf(r));
            }
        }
        String actions = c.getString(c.getColumnIndexOrThrow("userActions"));
        if (actions != null && actions.length() > 0) {
            for (String a : actions.split(";")) {
                String[] p = a.split(":");
                // Each part must hold both halves of "action:time"; a part without a colon throws
                // ArrayIndexOutOfBoundsException.
                item.userActions.add(new UserActionTime(Integer.parseInt(p[0]), Integer.parseInt(p[1])));
            }
        }
        return item;
    }

    private SmsLogItem findOne(String table, String column, long date) {
        // Ordering by _id descending makes the newest row win when several share a date.
        Cursor c = database.query(table, null, column + "=?", new String[] {String.valueOf(date)}, null, null, "_id DESC");
        try {
            return c.moveToFirst() ? read(c) : null;
        } finally {
            c.close();
            database.close();
        }
    }

    /**
     * The report of the blocked message with this date.
     */
    public final SmsLogItem findByDate(long date) {
        return findOne(BLOCKED, "blockTime", date);
    }

    /**
     * The report of the passed message with this date.
     */
    public final SmsLogItem findByDateFallback(long date) {
        return findOne(UNBLOCKED, "unblockTime", date);
    }

    public final SmsLogItem find(long date) {
        SmsLogItem item = findByDate(date);
        // Looks in the blocked table first and falls back to the passed table.
        return item != null ? item : findByDateFallback(date);
    }

    /**
     * Up to limit reports not yet sent, oldest first.
     */
    public final ArrayList<SmsLogItem> queryReports(int limit, boolean blocked) {
        ArrayList<SmsLogItem> list = new ArrayList<SmsLogItem>();
        // A non-positive limit returns an empty list without querying.
        if (limit <= 0) {
            return list;
        }
        Cursor c = database.query(blocked ? BLOCKED : UNBLOCKED, null, "reported=0", null, null, null,
                "_id ASC LIMIT " + limit);
        try {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        } finally {
            c.close();
            database.close();
        }
        return list;
    }

    /**
     * Marks the reports as sent, or as still to send.
     */
    public final void markReports(List<SmsLogItem> items, boolean reported) {
        ContentValues v = new ContentValues();
        v.put("reported", reported ? 1 : 0);
        for (SmsLogItem item : items) {
            String[] arg = {String.valueOf(item.id), String.valueOf(item.blockTime), String.valueOf(item.unblockTime)};
            // Both tables are updated because an item does not record which table holds it. Also
            // matching on both times means an id present in both tables changes only the row whose
            // times agree.
            database.update(BLOCKED, v, "_id=? AND blockTime=? AND unblockTime=?", arg);
            database.update(UNBLOCKED, v, "_id=? AND blockTime=? AND unblockTime=?", arg);
        }
        database.close();
    }
}
