// Stand-in for a browser's bookmark API (com.tencent.mtt.api.bookmarks, not available): the ids
// of every bookmark kept by BookmarkItem's store.
package com.tencent.mtt.api.bookmarks;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class BookmarksUtil {

    private BookmarksUtil() {
    }

    public static List<String> getAllBookmarkIds(Context context) {
        List<String> ids = new ArrayList<String>();
        Cursor cursor = BookmarkItem.open(context).query("bookmarks", new String[] { "_id" }, null, null, null,
                null, "_id");
        try {
            while (cursor.moveToNext()) {
                ids.add(String.valueOf(cursor.getInt(0)));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }
}
