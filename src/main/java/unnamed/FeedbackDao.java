/*
 * Reads and writes rows of table feedback_history in the shared AppDatabase and maps its columns
 * to FileItem fields: id to count, date to name, type to kind and body to path. Each call releases
 * the database once the query or insert is done.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackDao
{
  public AppDatabase database;
  public String tableName;

  public FeedbackDao()
  {
    this.tableName = "feedback_history";
    this.database = AppDatabase.getInstance();
  }

  private static List<FileItem> readFeedbacks(Cursor cursor)
  {
    // getColumnIndexOrThrow throws if the table has no column by that name.
    int idIndex = cursor.getColumnIndexOrThrow("id");
    int dateIndex = cursor.getColumnIndexOrThrow("date");
    int typeIndex = cursor.getColumnIndexOrThrow("type");
    int bodyIndex = cursor.getColumnIndexOrThrow("body");
    ArrayList<FileItem> list = new ArrayList<FileItem>();

    // The loop starts again from the first row itself, so the earlier moveToFirst in loadAll skips
    // nothing, and an empty cursor gives an empty list.
    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
    {
      FileItem feedback = new FileItem();
      feedback.count = cursor.getInt(idIndex);
      feedback.name = cursor.getString(dateIndex);
      feedback.kind = cursor.getInt(typeIndex);
      feedback.path = cursor.getString(bodyIndex);
      list.add(feedback);
    }

    // Closes the cursor it was given, so the caller must not use it afterwards.
    cursor.close();
    return list;
  }

  /**
   * Adds a row to the feedback table and returns the result of the insert.
   */
  public final long insert(FileItem item)
  {
    ContentValues values = new ContentValues();
    values.put("body", item.path);
    values.put("date", item.name);
    values.put("type", Integer.valueOf(item.kind));

    long id = this.database.insert(this.tableName, "id", values);

    this.database.release();
    return id;
  }

  public final List<FileItem> loadAll()
  {
    // Rows come back in ascending id order.
    String sql = "SELECT * FROM " + this.tableName + " ORDER BY id ASC";
    Cursor c = this.database.query(sql);
    c.moveToFirst();

    List<FileItem> list = readFeedbacks(c);
    this.database.release();
    return list;
  }
}
