/*
 * Supports call-record storage by choosing an AccountStore and by converting between CallLogItem
 * objects and database rows. The static factory returns the CallRecordDaoNew or CallRecordDaoOld
 * singleton depending on AppContextHolder.isNewVersion(). toContentValues builds a row for
 * writing, and parseCallRecords reads a cursor back into items. parseCallRecords expects an "id"
 * column plus the "tagnew" and "privateflag" layout that toContentValues writes when its flag is
 * false. Subclasses built with a Context share the contentResolver set here.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractCallRecordDao
  implements AccountStore
{
  /**
   * Set only by the Context constructor; the no-argument constructor leaves it null.
   */
  protected ContentResolver contentResolver;

  public AbstractCallRecordDao()
  {
  }

  protected AbstractCallRecordDao(Context paramContext)
  {
    this.contentResolver = paramContext.getContentResolver();
  }

  /**
   * The version check runs on every call, so each call returns whichever singleton matches the
   * current answer.
   */
  public static AccountStore getCallRecordDao(Context paramContext)
  {
    if (AppContextHolder.isNewVersion())
      return CallRecordDaoNew.getInstance(paramContext);
    return CallRecordDaoOld.getInstance(paramContext);
  }

  /**
   * paramBoolean picks the column layout. When it is false, the row gets "tagnew" and
   * "privateflag" (paramInt). When it is true, the row gets "new" instead and paramInt is not
   * stored. Example: (item, 1, false) gives nine columns with privateflag 1, while (item, 1, true)
   * gives eight.
   */
  public static ContentValues toContentValues(CallLogItem paramCallLogItem, int paramInt, boolean paramBoolean)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("number", paramCallLogItem.phoneNum);
    // Stored as epoch milliseconds, which parseCallRecords turns back into a Date; getDate() must
    // not return null here.
    localContentValues.put("date", Long.valueOf(paramCallLogItem.getDate().getTime()));
    localContentValues.put("duration", Long.valueOf(paramCallLogItem.duration));
    localContentValues.put("type", Integer.valueOf(paramCallLogItem.getType()));
    localContentValues.put("name", paramCallLogItem.getName());
    localContentValues.put("numbertype", Integer.valueOf(paramCallLogItem.getNumberType()));
    localContentValues.put("numberlabel", paramCallLogItem.getExtraText());
    if (!paramBoolean)
    {
      localContentValues.put("tagnew", Integer.valueOf(paramCallLogItem.getNewFlag()));
      localContentValues.put("privateflag", Integer.valueOf(paramInt));
      return localContentValues;
    }
    localContentValues.put("new", Integer.valueOf(paramCallLogItem.getNewFlag()));
    return localContentValues;
  }

  /**
   * Every listed column must exist, or getColumnIndexOrThrow throws IllegalArgumentException
   * before any row is read. An empty cursor gives an empty list. The cursor is closed before
   * returning, so callers must not use it afterwards.
   */
  public static List<CallLogItem> parseCallRecords(Cursor paramCursor, boolean paramBoolean)
  {
    List<CallLogItem> localArrayList = new ArrayList<>();
    int i = paramCursor.getColumnIndexOrThrow("id");
    int j = paramCursor.getColumnIndexOrThrow("privateflag");
    int k = paramCursor.getColumnIndexOrThrow("number");
    int m = paramCursor.getColumnIndexOrThrow("date");
    int n = paramCursor.getColumnIndexOrThrow("duration");
    int i1 = paramCursor.getColumnIndexOrThrow("type");
    int i2 = paramCursor.getColumnIndexOrThrow("numbertype");
    int i3 = paramCursor.getColumnIndexOrThrow("tagnew");
    int i4 = paramCursor.getColumnIndexOrThrow("name");
    int i5 = paramCursor.getColumnIndexOrThrow("numberlabel");
    // Rewinds to the first row whatever position the cursor was left at by the caller.
    paramCursor.moveToFirst();
    while (!paramCursor.isAfterLast())
    {
      CallLogItem localCallLogItem = new CallLogItem();
      localCallLogItem.setId(paramCursor.getInt(i));
      localCallLogItem.phoneNum = paramCursor.getString(k);
      localCallLogItem.setDate(new Date(paramCursor.getLong(m)));
      localCallLogItem.duration = paramCursor.getInt(n);
      localCallLogItem.setType(paramCursor.getInt(i1));
      localCallLogItem.setNumberType(paramCursor.getInt(i2));
      localCallLogItem.setNewFlag(paramCursor.getInt(i3));
      localCallLogItem.setExtraText(paramCursor.getString(i5));
      localCallLogItem.setName(paramCursor.getString(i4));
      // Only a privateflag of exactly 1 marks the item secure; 0 or any other value leaves it not
      // secure.
      localCallLogItem.setSecure(paramCursor.getInt(j) == 1);
      localArrayList.add(localCallLogItem);
      paramCursor.moveToNext();
    }
    paramCursor.close();
    return localArrayList;
  }

  /**
   * Returns null for every argument, and being final, no subclass can change that.
   */
  @Override
  public final String getPassword(String paramString)
  {
    return null;
  }
}
