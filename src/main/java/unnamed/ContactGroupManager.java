/*
 * Wraps the legacy Contacts provider's groups and group-membership tables behind a lazily created
 * singleton. reloadGroups fills two maps between group ids and names, and getGroupId and
 * getGroupNames read them, so until reloadGroups has run they yield -1 or "null" names. The static
 * createGroup and addContactToGroup write through a static ContentResolver that only the
 * constructor sets, so getInstance must have been called before they are used.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;

import java.util.HashMap;
import java.util.List;

public class ContactGroupManager
{
  private static ContactGroupManager instance = null;
  /**
   * Static so the static insert helpers can use it, and set by the first constructor run.
   */
  private static ContentResolver resolver;
  /**
   * Filled together with nameToId by reloadGroups; when two groups share a name, nameToId keeps
   * the id of the last row read.
   */
  private HashMap<Integer, String> idToName;
  private HashMap<String, Integer> nameToId = new HashMap();

  private ContactGroupManager(Context paramContext)
  {
    this.idToName = new HashMap();
    resolver = paramContext.getContentResolver();
  }

  /**
   * Inserts a membership row linking the person id to the group id and reports success as a
   * non-null result URI.
   */
  public static boolean addContactToGroup(long paramLong, int paramInt)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("group_id", Integer.valueOf(paramInt));
    localContentValues.put("person", Long.valueOf(paramLong));
    return resolver.insert(Contacts.GroupMembership.CONTENT_URI, localContentValues) != null;
  }

  public static long createGroup(String paramString)
  {
    // Returned unchanged when the insert gives no URI, otherwise replaced by the new row id parsed
    // from the URI.
    long l = -2L;
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("name", paramString);
    if (AppConfig.needsSyncAccount)
      localContentValues.put("_sync_account", "phone");
    Uri localUri = resolver.insert(Contacts.Groups.CONTENT_URI, localContentValues);
    if (localUri != null)
      l = ContentUris.parseId(localUri);
    return l;
  }

  /**
   * Double-checked creation: only the first call's context supplies the resolver, and contexts
   * passed later are ignored.
   */
  public static ContactGroupManager getInstance(Context paramContext)
  {
    if (instance == null)
    {
      synchronized (ContactGroupManager.class)
      {
        if (instance == null)
          instance = new ContactGroupManager(paramContext);
      }
    }
    return instance;
  }

  public final int getGroupId(String paramString)
  {
    // Stays -1 for a name not present in the cache.
    int i = -1;
    if (this.nameToId != null)
    {
      Integer localInteger = this.nameToId.get(paramString);
      if (localInteger != null)
        i = localInteger.intValue();
    }
    return i;
  }

  /**
   * Queries the membership rows for a person id, appends each group id to paramList and
   * comma-joins the cached names; ids 3 and 5 cached as "X" and "Y" give "X,Y". An id missing from
   * the cache is appended as "null". A failed query returns null, and no rows return "".
   */
  public final String getGroupNames(String paramString, List<Integer> paramList)
  {
    StringBuffer localStringBuffer = new StringBuffer("");
    Uri localUri = Contacts.GroupMembership.CONTENT_URI;
    String[] arrayOfString = new String[1];
    arrayOfString[0] = "group_id";
    Cursor localCursor = resolver.query(localUri, arrayOfString, "person = ?", new String[] { String.valueOf(paramString) }, null);
    if (localCursor == null)
      return null;
    while (localCursor.moveToNext())
    {
      int i = localCursor.getInt(localCursor.getColumnIndex("group_id"));
      // Rows whose group id is -1 are skipped, both in the list and in the joined names.
      if (-1 != i)
      {
        paramList.add(Integer.valueOf(i));
        String str = this.idToName == null ? null : this.idToName.get(Integer.valueOf(i));
        if (localStringBuffer.length() > 0)
          localStringBuffer.append(",");
        localStringBuffer.append(str);
      }
    }
    localCursor.close();
    return localStringBuffer.toString();
  }

  public final void reloadGroups()
  {
    if ((this.idToName != null) && (this.nameToId != null))
    {
      this.idToName.clear();
      this.nameToId.clear();
      // Any exception during the query is caught and dropped, leaving the maps empty from the
      // clear above or only partly filled.
      try
      {
        Cursor localCursor = resolver.query(Contacts.Groups.CONTENT_URI, new String[] { "_id", "name" }, null, null, null);
        if (localCursor != null)
        {
          if (localCursor.moveToFirst())
          {
            do
            {
              int i = localCursor.getInt(0);
              String str = localCursor.getString(1);
              this.idToName.put(Integer.valueOf(i), str);
              this.nameToId.put(str, Integer.valueOf(i));
            }
            while (localCursor.moveToNext());
          }
          localCursor.close();
        }
      }
      catch (Exception localException)
      {
      }
    }
  }
}
