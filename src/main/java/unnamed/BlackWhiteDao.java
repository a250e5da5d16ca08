/*
 * Every method reads or writes contactlist rows limited to this instance's listType, so instances
 * with different types never see each other's numbers. Each operation goes through the shared
 * AppDatabase and ends with close(). That only schedules the delayed shutdown, so a burst of calls
 * reuses one connection. Rows map to ContactItem through toValues and read. contains compares
 * numbers after normalize strips their formatting.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the app's number lists, kept in the contactlist table and told apart by its type
 * column (the callers use 0, 1 and 2; 2 is the private-space contact list). ContactItem's type
 * is the list type, its group id and sort key the two block switches.
 */
public final class BlackWhiteDao {
    private static final String TABLE = "contactlist";

    private final int listType;
    private final AppDatabase database = AppDatabase.getInstance();

    public BlackWhiteDao(int listType) {
        this.listType = listType;
    }

    public final List<ContactItem> getAll() {
        List<ContactItem> list = new ArrayList<ContactItem>();
        // Sorted by _id, which AUTOINCREMENT makes the insertion order.
        Cursor c = database.query(TABLE, null, "type=?", new String[] {String.valueOf(listType)}, null, null, "_id ASC");
        try {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        } finally {
            // The cursor is closed before the database is handed back, and both run even if
            // reading a row throws.
            c.close();
            database.close();
        }
        return list;
    }

    public final int getCount() {
        // listType is an int, so building the SQL by concatenation yields plain text such as WHERE
        // type=2.
        Cursor c = database.query("SELECT COUNT(*) FROM " + TABLE + " WHERE type=" + listType);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
            database.close();
        }
    }

    public final int size() {
        return getCount();
    }

    public final ContactItem findById(int id) {
        Cursor c = database.query(TABLE, null, "_id=? AND type=?",
                new String[] {String.valueOf(id), String.valueOf(listType)}, null, null, null);
        try {
            // Null when the id is missing or belongs to another list type.
            return c.moveToFirst() ? read(c) : null;
        } finally {
            c.close();
            database.close();
        }
    }

    /**
     * Stores the item in this list and returns its new id, or -1 on failure.
     */
    public final long insert(ContactItem item) {
        // The item's type is forced to this list, whatever it held before.
        item.setType(listType);
        long id = database.insert(TABLE, null, toValues(item));
        database.close();
        // A failed insert returns -1 and leaves the item's id unchanged. The long id is narrowed
        // to int.
        if (id > 0) {
            item.setId((int) id);
        }
        return id;
    }

    public final boolean update(ContactItem item) {
        // The type in the WHERE clause keeps an update from reaching a row of another list with
        // the same id.
        int rows = database.update(TABLE, toValues(item), "_id=? AND type=?",
                new String[] {String.valueOf(item.getId()), String.valueOf(listType)});
        database.close();
        return rows > 0;
    }

    public final void updateItem(ContactItem item) {
        update(item);
    }

    public final boolean delete(int id) {
        int rows = database.delete(TABLE, "_id=? AND type=?", new String[] {String.valueOf(id), String.valueOf(listType)});
        database.close();
        return rows > 0;
    }

    public final void clear() {
        database.delete(TABLE, "type=?", new String[] {String.valueOf(listType)});
        database.close();
    }

    /**
     * True when the list holds the number; spaces, dashes and a leading +86 are ignored.
     */
    public final boolean contains(String number) {
        if (number == null) {
            return false;
        }
        String wanted = normalize(number);
        // Loads the whole list and normalizes both sides, so the cost grows with the size of the
        // list.
        for (ContactItem item : getAll()) {
            if (item.phoneNum != null && normalize(item.phoneNum).equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(String number) {
        String n = number.replace(" ", "").replace("-", "");
        // Spaces and dashes go first, then only a leading +86 is cut, so "+86-12 3" becomes "123".
        return n.startsWith("+86") ? n.substring(3) : n;
    }

    private ContentValues toValues(ContactItem item) {
        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("phonenum", item.phoneNum);
        // Written from listType rather than the item, so stored rows always carry this list's
        // type.
        values.put("type", Integer.valueOf(listType));
        values.put("groupid", Integer.valueOf(item.getGroupId()));
        values.put("sortkey", Integer.valueOf(item.getSortKey()));
        return values;
    }

    private static ContactItem read(Cursor c) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing. The
        // queries here pass null columns and so select all of them.
        ContactItem item = new ContactItem(c.getString(c.getColumnIndexOrThrow("name")),
                c.getString(c.getColumnIndexOrThrow("phonenum")), c.getInt(c.getColumnIndexOrThrow("type")));
        item.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
        item.setGroupId(c.getInt(c.getColumnIndexOrThrow("groupid")));
        item.setSortKey(c.getInt(c.getColumnIndexOrThrow("sortkey")));
        return item;
    }
}
