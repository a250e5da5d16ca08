// Stand-in for a browser's bookmark API (com.tencent.mtt.api.bookmarks, not available): a bookmark
// or folder kept in a small SQLite table of this app, with the child operations the app calls.
package com.tencent.mtt.api.bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BookmarkItem {

    private static SQLiteOpenHelper helper;

    private final Context context;

    public int id;
    public String title;
    public String url;
    public int parentId;
    public long createdTime;
    private boolean folder;

    public BookmarkItem(Context context, String title, String url, boolean folder) {
        this.context = context;
        this.title = title;
        this.url = url;
        this.folder = folder;
        this.createdTime = System.currentTimeMillis();
    }

    static synchronized SQLiteDatabase open(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "bookmarks.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                            + " parent INTEGER, folder INTEGER, created INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public boolean isFolder() {
        return folder;
    }

    public boolean isExist() {
        return getChildBookmark(id) != null;
    }

    public int getAllChildBookmarksCount() {
        Cursor cursor = open(context).rawQuery("SELECT COUNT(*) FROM bookmarks", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Returns the new id, or -1 when the row could not be written. */
    public int insertChildBookmark(ContentValues values) {
        ContentValues row = toRow(values);
        if (!row.containsKey("created")) {
            row.put("created", System.currentTimeMillis());
        }
        return (int) open(context).insert("bookmarks", null, row);
    }

    public boolean updateChildBookmark(int childId, ContentValues values) {
        return open(context).update("bookmarks", toRow(values), "_id=?", new String[] { String.valueOf(childId) }) > 0;
    }

    public int removeChildBookmark(int childId) {
        return open(context).delete("bookmarks", "_id=?", new String[] { String.valueOf(childId) });
    }

    public BookmarkItem getChildBookmark(int childId) {
        Cursor cursor = open(context).query("bookmarks", new String[] { "_id", "title", "url", "parent", "folder",
                "created" }, "_id=?", new String[] { String.valueOf(childId) }, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            BookmarkItem item = new BookmarkItem(context, cursor.getString(1), cursor.getString(2), cursor.getInt(4) != 0);
            item.id = cursor.getInt(0);
            item.parentId = cursor.getInt(3);
            item.createdTime = cursor.getLong(5);
            return item;
        } finally {
            cursor.close();
        }
    }

    // The sync adapter hands every value as text: parent, folder ("true"/"false") and created are
    // turned into the table's numbers here.
    private static ContentValues toRow(ContentValues values) {
        ContentValues row = new ContentValues();
        if (values.containsKey("title")) {
            row.put("title", values.getAsString("title"));
        }
        if (values.containsKey("url")) {
            row.put("url", values.getAsString("url"));
        }
        if (values.containsKey("parent")) {
            row.put("parent", Integer.parseInt(values.getAsString("parent")));
        }
        if (values.containsKey("folder")) {
            row.put("folder", Boolean.parseBoolean(values.getAsString("folder")) ? 1 : 0);
        }
        if (values.containsKey("created")) {
            row.put("created", Long.parseLong(values.getAsString("created")));
        }
        return row;
    }
}
