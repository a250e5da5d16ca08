/*
 * Keeps a list of phone numbers taken from call log rows of type 2, skipping any number already in
 * either BlackWhiteDao list or known to callLogDao. The list is one "|"-joined string stored under
 * key "CallLogCache" in the "LastCallLogCache" preferences, with a copy in cachedNumbers. The
 * constructor runs initCache once: it fills the string from the call log if it is empty, or
 * otherwise just recounts it. contains tests a number against the string, and update appends new
 * numbers and drops the first entry once the count would pass 50.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.tmsecure.dao.ILastCallLogsDao;
import com.tencent.tmsecure.entity.CallLogEntity;

import java.util.List;

public final class CallLogCache
  implements ILastCallLogsDao
{
  /**
   * Single shared instance, created on the first getInstance call from the application context.
   */
  private static CallLogCache instance;
  private BlackWhiteDao listDaoType1;
  private BlackWhiteDao listDaoType0;
  private CallLogDao callLogDao;
  /**
   * Number of entries in the stored string, kept in step with it so update can enforce the limit
   * of 50.
   */
  private int count = 0;
  private Context context;
  private SharedPreferences prefs;
  private SharedPreferences.Editor editor;
  private String cachedNumbers;

  private CallLogCache(Context context)
  {
    this.context = context;
    this.callLogDao = new CallLogDao();
    this.listDaoType1 = new BlackWhiteDao(1);
    this.listDaoType0 = new BlackWhiteDao(0);
    this.prefs = this.context.getSharedPreferences("LastCallLogCache", Context.MODE_PRIVATE);
    this.editor = this.prefs.edit();
    // initCache may write the stored string, so cachedNumbers is read after it; if nothing was
    // cached, cachedNumbers ends up "".
    initCache();
    this.cachedNumbers = this.prefs.getString("CallLogCache", "");
  }

  public static synchronized CallLogCache getInstance()
  {
    if (instance == null)
      instance = new CallLogCache(BelnoNorApplication.getAppContext());
    return instance;
  }

  private void initCache()
  {
    // A non-empty stored string means the cache was filled earlier, so only the entry count is
    // restored.
    if (!this.prefs.getString("CallLogCache", "").equals(""))
    {
      this.count = countEntries();
      return;
    }

    List<CallLogItem> list = this.callLogDao.query("type=" + 2);

    StringBuffer buffer = new StringBuffer();
    this.count = 0;

    // Walks the query result from last to first, so the last row becomes the first entry, and the
    // first entry is the one update drops.
    for (int j = -1 + list.size(); j >= 0; j--)
    {
      CallLogItem log = list.get(j);
      String number = PhoneNumberUtil.cleanNumber(log.phoneNum);

      if (number == null)
    	  continue;
      
      String simpleNumber = PhoneNumberUtil.simplify( PhoneNumberUtil.normalize( number ) );
      // The duplicate test matches whole entries, each added as "|" + number.
      if (((buffer.toString() + "|").contains("|" + simpleNumber + "|")) ||

          (this.listDaoType1.contains(log.phoneNum)) || 
          (this.listDaoType0.contains(log.phoneNum)) || 
          (this.callLogDao.contains(log.phoneNum)))
      {
    	  continue;
      }
      
      buffer.append( "|" + simpleNumber );
      this.count = (1 + this.count);
    }

    // The buffer holds a leading "|" that is removed only when an entry was added; for example
    // "|111|222" is stored as "111|222".
    if (this.count > 0)
    {
      buffer.deleteCharAt(0);
      this.cachedNumbers = buffer.toString();
      this.editor.putString("CallLogCache", this.cachedNumbers).commit();
    }
  }

  /**
   * Counts the "|" separators plus one; for example "a|b|c" gives 3. It is called only after the
   * stored string was found non-empty.
   */
  private int countEntries()
  {
    String str = this.prefs.getString("CallLogCache", "");
    int j;
    if ((str.indexOf('|') < 0) && (str.length() > 0))
    {
      j = 1;
    }
    else
    {
      j = 0;

      for (int k = 0; k < str.length(); k++)
      {
        char c = str.charAt(k);
        if (c != '|')
          continue;
        j++;
      }
      j++;
    }
    return j;
  }

  @Override
  public final boolean contains(String phoneNumber)
  {
    // Normalizes and simplifies in the same way as stored entries, so differently formatted forms
    // of one number compare equal.
    String str = PhoneNumberUtil.cleanNumber(phoneNumber);
    if (str == null)
      return false;

    // Whole-entry test on the joined string: part of a cached number does not count.
    return ("|" + this.cachedNumbers + "|").contains("|" + PhoneNumberUtil.simplify(PhoneNumberUtil.normalize(str)) + "|");
  }

  @Override
  public final void update(CallLogEntity entity)
  {
    try
    {
      if (entity == null)
        return;
      
      String number = PhoneNumberUtil.cleanNumber(entity.phoneNum);
      if (number == null)
        return;

      if (contains(entity.phoneNum) || 
          this.listDaoType1.contains(entity.phoneNum) || 
          this.listDaoType0.contains(entity.phoneNum) || 
          this.callLogDao.contains(entity.phoneNum))
      {
        return;
      }

      String simpleNumber = PhoneNumberUtil.simplify(PhoneNumberUtil.normalize(number));
      // Reads the stored string rather than cachedNumbers, and adds a "|" only when the string is
      // not empty.
      String cache = this.prefs.getString("CallLogCache", "");cache = cache.equals("") ? simpleNumber : cache + "|" + simpleNumber;
      this.cachedNumbers = cache;
      this.editor.putString("CallLogCache", cache).commit();

      // Example: with count at 50, 51 exceeds the limit, so after the append the text before the
      // first "|" is cut and count stays 50.
      if (this.count + 1 <= 50)
      {
        this.count = (1 + this.count);
      }
      else
      {
        // Cache is full: drop the oldest number
        String stored = this.prefs.getString("CallLogCache", "");
        int j = stored.indexOf('|');
        // j > 0 needs a non-empty first entry followed by a separator; otherwise nothing is
        // trimmed.
        if (j > 0)
        {
          stored = stored.substring(j + 1);
          this.cachedNumbers = stored;
          this.editor.putString("CallLogCache", stored).commit();
        }

      }

    }
    catch (Exception e)
    {
      return;
    }
  }
}
