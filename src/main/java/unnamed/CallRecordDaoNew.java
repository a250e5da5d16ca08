/*
 * Exposes the system call log provider to the sync layer. findAccount turns one row into a
 * SyncDataSource of key/value fields, parseEntity turns such a source back into a CallLogItem, and
 * AbstractCallRecordDao's toContentValues builds the provider row. getDisplayName inserts a parsed
 * record and returns its new row id, and importAccounts applies it to a batch. saveAccount updates
 * the row named by the source, verifyAccount deletes a row and deleteAccount tests that a row
 * exists. One instance per process is built on the application context.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.tencent.tccsync.ITccSyncDbAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The system call log as a sync store: each call is one record, keyed by its row id, with the
 * fields TEL, N, DATE, DURATION and TYPE.
 */
public class CallRecordDaoNew extends AbstractCallRecordDao {
    private static final Uri CALLS = CallLog.Calls.CONTENT_URI;
    private static CallRecordDaoNew instance;

    protected CallRecordDaoNew(Context context) {
        super(context);
    }

    public static synchronized CallRecordDaoNew getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the singleton never
            // retains a shorter-lived Context.
            instance = new CallRecordDaoNew(context.getApplicationContext());
        }
        return instance;
    }

    private static CallLogItem parseEntity(SyncDataSource source) {
        // A null or unpositionable source yields null, which callers report as a failure or as not
        // found.
        if (source == null || !source.resetPosition()) {
            return null;
        }
        CallLogItem item = new CallLogItem();
        // Defaults the date to now, for records that carry no DATE field.
        item.setDate(new Date());
        while (!source.isFinished()) {
            BackupItem field = source.getCurrentItem();
            // Each field keeps its key at index 0 and its value at index 2, matching addField.
            // Unknown keys are skipped, and a non-numeric DATE, DURATION or TYPE throws
            // NumberFormatException.
            String key = field.fields[0].toString();
            String value = field.fields[2].toString();
            if ("TEL".equals(key)) {
                item.phoneNum = value;
            } else if ("N".equals(key)) {
                item.setName(value);
            } else if ("DATE".equals(key)) {
                item.setDate(new Date(Long.parseLong(value)));
            } else if ("DURATION".equals(key)) {
                item.duration = Long.parseLong(value);
            } else if ("TYPE".equals(key)) {
                item.setType(Integer.parseInt(value));
            }
            source.moveNext();
        }
        return item;
    }

    private static void addField(SyncDataSource source, String key, String value) {
        // Null values add no field, so a call with no cached name yields no N entry and
        // parseEntity leaves the name unset.
        if (value != null) {
            BackupItem field = new BackupItem();
            field.fields[0].append(key);
            field.fields[2].append(value);
            source.addItem(field);
        }
    }

    @Override
    public int count() {
        Cursor c = contentResolver.query(CALLS, new String[] {CallLog.Calls._ID}, null, null, null);
        // A null cursor from the provider counts as an empty log.
        if (c == null) {
            return 0;
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Override
    public List<String> filterNames(String[] keys, boolean exclude) {
        List<String> ids = new ArrayList<String>();
        Cursor c = contentResolver.query(CALLS, new String[] {CallLog.Calls._ID}, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                // Row ids become decimal strings, the same form findAccount, saveAccount and
                // verifyAccount take as keys.
                ids.add(String.valueOf(c.getLong(0)));
            }
            c.close();
        }
        return ids;
    }

    @Override
    public boolean importAccounts(ArrayList<SyncDataSource> dataSources, ArrayList<String> ids, int[] errCode) {
        for (int i = 0; i < dataSources.size(); i++) {
            String id = getDisplayName(dataSources.get(i));
            ids.add(id);
            // errCode is filled in parallel with dataSources and must be at least as long. A
            // failed record still adds null to ids, so positions stay aligned, and the method
            // returns true in every case.
            errCode[i] = (id == null ? ITccSyncDbAdapter.OperationReturnValue.TCC_ERR_DATA_COMMAND_FAILED
                    : ITccSyncDbAdapter.OperationReturnValue.TCC_ERR_NONE).toInt();
        }
        return true;
    }

    /** Adds the record to the call log and returns its new id, or null. */
    @Override
    public String getDisplayName(SyncDataSource source) {
        CallLogItem item = parseEntity(source);
        // A record without TEL is never inserted.
        if (item == null || item.phoneNum == null) {
            return null;
        }
        Uri row = contentResolver.insert(CALLS, toContentValues(item, 0, true));
        // ContentUris.parseId reads the trailing id segment of the returned row Uri.
        return row == null ? null : String.valueOf(ContentUris.parseId(row));
    }

    @Override
    public Status saveAccount(SyncDataSource source) {
        CallLogItem item = parseEntity(source);
        if (item == null) {
            return Status.ENTITY_NOT_FOUND;
        }
        ContentValues values = toContentValues(item, 0, true);
        // The source's name is treated as the row id, as findAccount sets it, so only that row is
        // updated. Zero matched rows reports ENTITY_NOT_FOUND.
        int rows = contentResolver.update(CALLS, values, CallLog.Calls._ID + "=?", new String[] {source.getName()});
        return rows > 0 ? Status.ACTION_SUCCEED : Status.ENTITY_NOT_FOUND;
    }

    @Override
    public SyncDataSource findAccount(String key) {
        Cursor c = contentResolver.query(CALLS, new String[] {CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
                CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE}, CallLog.Calls._ID + "=?",
                new String[] {key}, null);
        if (c == null) {
            return null;
        }
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            SyncDataSource source = new SyncEntityImpl(SyncDataSource.BackupType.VCALLLOG);
            // Naming the source after its row id lets a later saveAccount update the same row.
            source.setName(key);
            addField(source, "TEL", c.getString(0));
            addField(source, "N", c.getString(1));
            // DATE, DURATION and TYPE are written as decimal strings, which parseEntity parses
            // back.
            addField(source, "DATE", String.valueOf(c.getLong(2)));
            addField(source, "DURATION", String.valueOf(c.getLong(3)));
            addField(source, "TYPE", String.valueOf(c.getInt(4)));
            return source;
        } finally {
            c.close();
        }
    }

    /** Deletes the record. */
    @Override
    public Status verifyAccount(String key) {
        if (key == null) {
            return Status.ENTITY_NOT_FOUND;
        }
        int rows = contentResolver.delete(CALLS, CallLog.Calls._ID + "=?", new String[] {key});
        return rows > 0 ? Status.ACTION_SUCCEED : Status.ENTITY_NOT_FOUND;
    }

    /** Whether the record is in the call log. */
    @Override
    public boolean deleteAccount(String key) {
        // Runs a full findAccount query and builds a source just to test for presence.
        return findAccount(key) != null;
    }
}
