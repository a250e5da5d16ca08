/*
 * Reads and deletes search-history words stored in the body column of the software_search_history
 * table.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryDao {
    public String tableName = "software_search_history";
    public AppDatabase database = AppDatabase.getInstance();

    public SearchHistoryDao() {
    }

    public final boolean deleteHistory(String historyWord) {
        // Single quotes are doubled so the word stays inside the SQL literal, e.g. it's becomes
        // 'it''s'. The database is closed after each delete, and true means at least one row
        // matched.
        int flag = this.database.delete(this.tableName, "body=" + "\'" + String.valueOf(historyWord).replace("'", "''") + "\'", null);
        this.database.close();
        return flag > 0;
    }

    /**
     * Walks the whole cursor from its first row and then closes it, so the caller must not use it
     * afterwards. An empty cursor yields an empty list.
     */
    public static List<TextHolder> parseHistory(Cursor cursor) {
        int idIndex = cursor.getColumnIndexOrThrow("id");
        int valueIndex = cursor.getColumnIndexOrThrow("body");

        List<TextHolder> stringList = new ArrayList<>();
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            TextHolder history = new TextHolder();
            cursor.getInt(idIndex);
            history.text = cursor.getString(valueIndex);
            stringList.add(history);
            cursor.moveToNext();
        }

        cursor.close();
        return stringList;
    }
}
