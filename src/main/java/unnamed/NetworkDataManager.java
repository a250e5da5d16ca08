/*
 * Keeps a device's network traffic accounting, in two stores. SharedPreferences in the
 * "DevNetworkData" file hold running counters, per-month totals and settings flags. Per-month
 * values are packed into one string per key, which parseEntries turns into NetUtils records and
 * encodeEntries turns back, with a record matched when startTime and endTime equal the current
 * Date year and month. A database table "networdlog" receives one row per insert call, and getAll
 * reads it back for the current billing period. All preference writes go through one shared
 * editor, so any commit also flushes puts still pending from earlier calls.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.tencent.tmsecure.dao.INetworkDao;
import com.tencent.tmsecure.entity.NetDataEntity;
import com.tencent.tmsecure.entity.NetworkInfoEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class NetworkDataManager
  implements INetworkDao
{
  private Context context;
  /**
   * Comes from AppDatabase.getInstance(); clearAll, insert and getAll each close it once their
   * statements are done.
   */
  private AppDatabase database;
  /**
   * Created once in the constructor and reused by every method, so a commit here writes every put
   * made since the last commit, not only the latest one.
   */
  private SharedPreferences.Editor editor;
  private SharedPreferences prefs;

  public NetworkDataManager(Context paramContext)
  {
    this.context = paramContext;
    // Private preferences file that all getters in this class read and every setter writes through
    // editor.
    this.prefs = this.context.getSharedPreferences("DevNetworkData", Context.MODE_PRIVATE);
    this.editor = this.prefs.edit();
    this.database = AppDatabase.getInstance();
  }

  // Entries are stored as "year&month&value," pairs concatenated
  private static String encodeEntries(ArrayList<NetUtils> paramArrayList)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    for (int i = 0; i < paramArrayList.size(); i++)
    {
      NetUtils localNetUtils = paramArrayList.get(i);
      localStringBuffer.append(localNetUtils.startTime);
      localStringBuffer.append("&");
      localStringBuffer.append(localNetUtils.endTime);
      localStringBuffer.append("&");
      localStringBuffer.append(localNetUtils.elapsed);
      localStringBuffer.append(",");
    }
    // Returns null for an empty list. The callers in this class never pass one, because
    // parseEntries returns at least one record and the setters add one when no record matches the
    // current month.
    return paramArrayList.size() == 0 ? null : localStringBuffer.toString();
  }

  /**
   * Splits on ',' into records, and each record on its first two '&' into startTime, endTime and
   * elapsed. For example, "123&4&500,123&5&0," gives (123,4,500) and (123,5,0). Text after the
   * last comma is ignored. A record without two '&' or with a non-numeric part throws, from
   * substring or from Long.parseLong.
   */
  private ArrayList<NetUtils> parseEntries(String paramString)
  {
    ArrayList<NetUtils> localArrayList = new ArrayList<NetUtils>();
    // Null or empty input skips parsing and takes the else branch.
    if ((paramString != null) && (!paramString.equals("")))
    {
      int i = paramString.indexOf(",");
      while (i != -1)
      {
        String str1 = paramString.substring(0, i);
        int j = str1.indexOf("&");
        long l2 = Long.parseLong(str1.substring(0, j));
        String str2 = str1.substring(j + 1);
        int m = str2.indexOf("&");
        long l3 = Long.parseLong(str2.substring(0, m));
        long l4 = Long.parseLong(str2.substring(m + 1));
        NetUtils localNetUtils2 = new NetUtils();
        localNetUtils2.startTime = l2;
        localNetUtils2.endTime = l3;
        localNetUtils2.elapsed = l4;
        localArrayList.add(localNetUtils2);
        // When the comma is not the last character, the string is cut just past it and the search
        // repeats on the rest. A comma at the very end stops the loop.
        if (i < paramString.length() - 1)
        {
          i++;
          paramString = paramString.substring(i);
          i = paramString.indexOf(",");
          continue;
        }
        i = -1;
      }
    }
    else
    {
      // Placeholder record 0/0/0. Year 0 can never equal the current Date year, so lookups skip
      // it, but setters that start from an empty key keep it in what they write back.
      NetUtils localNetUtils1 = new NetUtils();
      localNetUtils1.startTime = 0L;
      localNetUtils1.endTime = 0L;
      localNetUtils1.elapsed = 0L;
      localArrayList.add(localNetUtils1);
    }
    return localArrayList;
  }

  /**
   * Stores paramBoolean as 1 or 0 in the current month's record under paramString. The record is
   * added if the month has none, and records for other months are kept.
   */
  private void setMonthFlag(boolean paramBoolean, String paramString)
  {
    Date localDate = new Date();
    int i = localDate.getYear();
    int j = localDate.getMonth();
    // Defaults to "", so the first write for a key produces "0&0&0,<year>&<month>&<flag>," because
    // the placeholder from parseEntries is encoded too.
    ArrayList<NetUtils> localArrayList = parseEntries(this.prefs.getString(paramString, ""));
    boolean found = false;
    for (int m = 0; m < localArrayList.size(); m++)
    {
      NetUtils localNetUtils = localArrayList.get(m);
      if ((localNetUtils.startTime == i) && (localNetUtils.endTime == j))
      {
        localNetUtils.elapsed = paramBoolean ? 1 : 0;
        found = true;
        break;
      }
    }
    if (!found)
    {
      NetUtils localNetUtils = new NetUtils();
      localNetUtils.startTime = i;
      localNetUtils.endTime = j;
      localNetUtils.elapsed = paramBoolean ? 1 : 0;
      localArrayList.add(localNetUtils);
    }
    // commit also flushes any other puts still pending on the shared editor.
    this.editor.putString(paramString, encodeEntries(localArrayList)).commit();
  }

  @Override
  public final void clearAll()
  {
    // A null where-clause removes every row of the log table.
    this.database.delete("networdlog", null, null);
    this.database.close();
  }

  @Override
  public final void clearLastNetworkInfoEntity()
  {
    this.editor.putLong("temp_gprs_used_for_day", 0L).commit();
    this.editor.putLong("temp_wifi_used_time_for_day", 0L).commit();
    this.editor.putLong("temp_wifi_used_for_day", 0L).commit();
    // With temp_date gone, getLastNetworkInfoEntity falls back to the current time for start_date.
    this.editor.remove("temp_date").commit();
    this.editor.commit();
  }

  @Override
  public final long getGPRSUsedForMonth()
  {
    Date localDate = new Date();
    int i = localDate.getYear();
    int j = localDate.getMonth();
    // Default encodes the current month with value 0. A missing key therefore reads as 0, as does
    // a stored string that has no record for this month.
    String str = i + "&" + j + "&0,";
    ArrayList<NetUtils> localArrayList = parseEntries(this.prefs.getString("str_gprs_used_for_month", str));
    for (int k = 0; k < localArrayList.size(); k++)
    {
      NetUtils localNetUtils = localArrayList.get(k);
      if ((localNetUtils.startTime == i) && (localNetUtils.endTime == j))
        return localNetUtils.elapsed;
    }
    return 0L;
  }

  @Override
  public final NetDataEntity getLastNetDataEntity()
  {
    NetDataEntity localNetDataEntity = new NetDataEntity();
    // Counters are stored as decimal strings by setLastNetDataEntity. A missing key reads as -1,
    // and a non-numeric stored value makes parseLong throw.
    localNetDataEntity.gprs_receiver = Long.parseLong(this.prefs.getString("gprs_receiver", "-1"));
    localNetDataEntity.gprs_receiver_pks = Long.parseLong(this.prefs.getString("gprs_receiver_pks", "-1"));
    localNetDataEntity.gprs_translate = Long.parseLong(this.prefs.getString("gprs_translate", "-1"));
    localNetDataEntity.gprs_translate_pks = Long.parseLong(this.prefs.getString("gprs_translate_pks", "-1"));
    localNetDataEntity.wifi_receiver = Long.parseLong(this.prefs.getString("wifi_receiver", "-1"));
    localNetDataEntity.wifi_receiver_pks = Long.parseLong(this.prefs.getString("wifi_receiver_pks", "-1"));
    localNetDataEntity.wifi_translate = Long.parseLong(this.prefs.getString("wifi_translate", "-1"));
    localNetDataEntity.wifi_translate_pks = Long.parseLong(this.prefs.getString("wifi_translate_pks", "-1"));
    return localNetDataEntity;
  }

  @Override
  public final NetworkInfoEntity getLastNetworkInfoEntity()
  {
    NetworkInfoEntity localNetworkInfoEntity = new NetworkInfoEntity();
    localNetworkInfoEntity.gprs_total = getTotalGPRS();
    localNetworkInfoEntity.gprs_used_for_day = this.prefs.getLong("temp_gprs_used_for_day", 0L);
    localNetworkInfoEntity.wifi_usedTime_for_day = this.prefs.getLong("temp_wifi_used_time_for_day", 0L);
    localNetworkInfoEntity.gprs_used_for_month = getGPRSUsedForMonth();
    localNetworkInfoEntity.wifi_usedTime_for_month = getWifiUsedTimeForMonth();
    localNetworkInfoEntity.wifi_used_for_month = getWifiUsedFlowForMonth();
    // Remaining quota is total minus used. It goes negative when usage passes the total, or when
    // no total was set and getTotalGPRS returns 0.
    localNetworkInfoEntity.gprs_retial_for_month = (localNetworkInfoEntity.gprs_total - localNetworkInfoEntity.gprs_used_for_month);
    localNetworkInfoEntity.wifi_used_for_day = this.prefs.getLong("temp_wifi_used_for_day", 0L);
    // Falls back to the current time when no date has been saved, or after
    // clearLastNetworkInfoEntity removed it.
    localNetworkInfoEntity.start_date = new Date(this.prefs.getLong("temp_date", System.currentTimeMillis()));
    return localNetworkInfoEntity;
  }

  @Override
  public final int getClosingDayForMonth()
  {
    return this.prefs.getInt("gprs_closing_date", 1);
  }

  @Override
  public final boolean getNetWorkServiceStatus()
  {
    // When the key was never written, the default comes from the device profile's hasFeature.
    return this.prefs.getBoolean("netword_service_status", DeviceProfiles.getProfile().hasFeature());
  }

  @Override
  public final long getTotalGPRS()
  {
    return this.prefs.getLong("total_gprs", 0L);
  }

  @Override
  public final long getWifiUsedFlowForMonth()
  {
    Date localDate = new Date();
    int i = localDate.getYear();
    int j = localDate.getMonth();
    String str = i + "&" + j + "&0,";
    ArrayList<NetUtils> localArrayList = parseEntries(this.prefs.getString("str_wifi_used_for_month", str));
    for (int k = 0; k < localArrayList.size(); k++)
    {
      NetUtils localNetUtils = localArrayList.get(k);
      if ((localNetUtils.startTime == i) && (localNetUtils.endTime == j))
        return localNetUtils.elapsed;
    }
    return 0L;
  }

  @Override
  public final long getWifiUsedTimeForMonth()
  {
    Date localDate = new Date();
    int i = localDate.getYear();
    int j = localDate.getMonth();
    String str = i + "&" + j + "&0,";
    ArrayList<NetUtils> localArrayList = parseEntries(this.prefs.getString("str_wifi_used_time_for_month", str));
    for (int k = 0; k < localArrayList.size(); k++)
    {
      NetUtils localNetUtils = localArrayList.get(k);
      if ((localNetUtils.startTime == i) && (localNetUtils.endTime == j))
        return localNetUtils.elapsed;
    }
    return 0L;
  }

  @Override
  public final void insert(NetworkInfoEntity paramNetworkInfoEntity)
  {
    AppDatabase localDatabase = this.database;
    ContentValues localContentValues = new ContentValues();
    // The row's date is epoch milliseconds, which the age check below and the range query in
    // getAll compare against.
    localContentValues.put("date", Long.valueOf(paramNetworkInfoEntity.start_date.getTime()));
    localContentValues.put("gprs", Long.valueOf(paramNetworkInfoEntity.gprs_used_for_day));
    localContentValues.put("wifi", Long.valueOf(paramNetworkInfoEntity.wifi_used_for_day));
    localDatabase.insert("networdlog", null, localContentValues);
    // drop records older than one year
    Date localDate = new Date();
    // Subtracting one from Date's year keeps day and time. So the delete removes every row dated
    // more than one calendar year before now.
    localDate.setYear(localDate.getYear() - 1);
    String str = "date<" + localDate.getTime();
    this.database.delete("networdlog", str, (String[])null);
    this.database.close();
  }

  @Override
  public final void saveLastNetworkInfoEntity(NetworkInfoEntity paramNetworkInfoEntity)
  {
    this.editor.putLong("temp_gprs_used_for_day", paramNetworkInfoEntity.gprs_used_for_day);
    this.editor.putLong("temp_wifi_used_time_for_day", paramNetworkInfoEntity.wifi_usedTime_for_day);
    // The monthly setters commit the shared editor, so the two temp_* puts above are written at
    // this point. The puts after them wait for the commit at the end.
    setGPRSUsedForMonth(paramNetworkInfoEntity.gprs_used_for_month);
    setWifiUsedTimeForMonth(paramNetworkInfoEntity.wifi_usedTime_for_month);
    setWifiUsedFlowForMonth(paramNetworkInfoEntity.wifi_used_for_month);
    this.editor.putLong("temp_wifi_used_for_day", paramNetworkInfoEntity.wifi_used_for_day);
    this.editor.putLong("temp_date", paramNetworkInfoEntity.start_date.getTime());
    this.editor.commit();
  }

  @Override
  public final void setClosingDayForMonth(int paramInt)
  {
    this.editor.putInt("gprs_closing_date", paramInt).commit();
  }

  public final void setCloseNetworkConnectionWhenRunOut(boolean paramBoolean)
  {
    this.editor.putBoolean("close_network_connection_when_run_out", paramBoolean).commit();
  }

  @Override
  public final void setGPRSUsedForMonth(long paramLong)
  {
    int m = 0;
    Date localDate = new Date();
    int i = localDate.getYear();
    int j = localDate.getMonth();
    String str = i + "&" + j + "&0,";
    ArrayList<NetUtils> localArrayList = parseEntries(this.prefs.getString("str_gprs_used_for_month", str));
    for (int k = 0; k < localArrayList.size(); k++)
    {
      NetUtils localNetUtils = localArrayList.get(k);
      if ((localNetUtils.startTime == i) && (localNetUtils.endTime == j))
      {
        localNetUtils.elapsed = paramLong;
        m = 1;
        break;
      }
    }
    if (m == 0)
    {
      NetUtils localNetUtils = new NetUtils();
      localNetUtils.startTime = i;
      localNetUtils.endTime = j;
      localNetUtils.elapsed = paramLong;
      localArrayList.add(localNetUtils);
    }
    this.editor.putString("str_gprs_used_for_month", encodeEntries(localArrayList)).commit();
  }

  public final void setHasSet(boolean paramBoolean)
  {
    this.editor.putBoolean("has_set", paramBoolean).commit();
  }

  public final void setGprsInitialized(boolean paramBoolean)
  {
    setHasSet(paramBoolean);
  }

  @Override
  public final void setLastNetDataEntity(NetDataEntity paramNetDataEntity)
  {
    this.editor.putString("gprs_receiver", "" + paramNetDataEntity.gprs_receiver);
    this.editor.putString("gprs_receiver_pks", "" + paramNetDataEntity.gprs_receiver_pks);
    this.editor.putString("gprs_translate", "" + paramNetDataEntity.gprs_translate);
    this.editor.putString("gprs_translate_pks", "" + paramNetDataEntity.gprs_translate_pks);
    this.editor.putString("wifi_receiver", "" + paramNetDataEntity.wifi_receiver);
    this.editor.putString("wifi_receiver_pks", "" + paramNetDataEntity.wifi_receiver_pks);
    this.editor.putString("wifi_translate", "" + paramNetDataEntity.wifi_translate);
    this.editor.putString("wifi_translate_pks", "" + paramNetDataEntity.wifi_translate_pks);
    this.editor.commit();
  }

  @Override
  public final void setNetWorkServiceStatus(boolean paramBoolean)
  {
    this.editor.putBoolean("netword_service_status", paramBoolean).commit();
  }

  public final void setShowSuspessionTrafficWindow(boolean paramBoolean)
  {
    this.editor.putBoolean("show_suspession_traffic_window", paramBoolean).commit();
  }

  public final void setShowWarningTips(boolean paramBoolean)
  {
    this.editor.putBoolean("show_warning_tips", paramBoolean).commit();
  }

  public final void setSuspessionTrafficWindowMoveable(boolean paramBoolean)
  {
    this.editor.putBoolean("suspession_traffic_window_moveable", paramBoolean).commit();
  }

  @Override
  public final void setTotalGPRS(long paramLong)
  {
    this.editor.putLong("total_gprs", paramLong).commit();
  }

  public final void setTrafficAutoAdjust(boolean paramBoolean)
  {
    this.editor.putBoolean("traffic_auto_adjust_flag", paramBoolean).commit();
  }

  public final void setWarningMonthOut(boolean paramBoolean)
  {
    // Stores 0 for the current month, so isWarningMonthOut returns false until a new month starts,
    // whatever is passed in.
    setMonthFlag(false, "str_is_warning_month_out");
  }

  public final void setWarningMonthWill(boolean paramBoolean)
  {
    // Same as setWarningMonthOut, but for the will-run-out key read by isWarningMonthWill.
    setMonthFlag(false, "str_is_warning_month_will");
  }

  /** False once "don't warn again" was ticked on the 90% warning this month. */
  public final boolean isWarningMonthWill()
  {
    return getMonthFlag("str_is_warning_month_will");
  }

  /** False once "don't warn again" was ticked on the used-up warning this month. */
  public final boolean isWarningMonthOut()
  {
    return getMonthFlag("str_is_warning_month_out");
  }

  /**
   * Returns true when the current month has no record, which includes a never-written key, since
   * that key parses to the 0/0/0 placeholder. Otherwise it returns whether the stored value is
   * non-zero.
   */
  private boolean getMonthFlag(String key)
  {
    Date now = new Date();
    for (NetUtils entry : parseEntries(this.prefs.getString(key, "")))
    {
      if ((entry.startTime == now.getYear()) && (entry.endTime == now.getMonth()))
        return entry.elapsed != 0;
    }
    return true;
  }

  public final void setWarningNoSetting(boolean paramBoolean)
  {
    this.editor.putBoolean("str_is_warning_no_setting", false).commit();
  }

  @Override
  public final void setWifiUsedFlowForMonth(long paramLong)
  {
    int m = 0;
    Date localDate = new Date();
    int i = localDate.getYear();
    int j = localDate.getMonth();
    String str = i + "&" + j + "&0,";
    ArrayList<NetUtils> localArrayList = parseEntries(this.prefs.getString("str_wifi_used_for_month", str));
    for (int k = 0; k < localArrayList.size(); k++)
    {
      NetUtils localNetUtils = localArrayList.get(k);
      if ((localNetUtils.startTime == i) && (localNetUtils.endTime == j))
      {
        localNetUtils.elapsed = paramLong;
        m = 1;
        break;
      }
    }
    if (m == 0)
    {
      NetUtils localNetUtils = new NetUtils();
      localNetUtils.startTime = i;
      localNetUtils.endTime = j;
      localNetUtils.elapsed = paramLong;
      localArrayList.add(localNetUtils);
    }
    this.editor.putString("str_wifi_used_for_month", encodeEntries(localArrayList)).commit();
  }

  @Override
  public final void setWifiUsedTimeForMonth(long paramLong)
  {
    int m = 0;
    Date localDate = new Date();
    int i = localDate.getYear();
    int j = localDate.getMonth();
    String str = i + "&" + j + "&0,";
    ArrayList<NetUtils> localArrayList = parseEntries(this.prefs.getString("str_wifi_used_time_for_month", str));
    for (int k = 0; k < localArrayList.size(); k++)
    {
      NetUtils localNetUtils = localArrayList.get(k);
      if ((localNetUtils.startTime == i) && (localNetUtils.endTime == j))
      {
        localNetUtils.elapsed = paramLong;
        m = 1;
        break;
      }
    }
    if (m == 0)
    {
      NetUtils localNetUtils = new NetUtils();
      localNetUtils.startTime = i;
      localNetUtils.endTime = j;
      localNetUtils.elapsed = paramLong;
      localArrayList.add(localNetUtils);
    }
    this.editor.putString("str_wifi_used_time_for_month", encodeEntries(localArrayList)).commit();
  }

  public final boolean isWarningNoSetting()
  {
    // Reads true until setWarningNoSetting has stored false.
    return this.prefs.getBoolean("str_is_warning_no_setting", true);
  }

  public final boolean isShowWarningTips()
  {
    return this.prefs.getBoolean("show_warning_tips", true);
  }

  public final boolean isShowSuspessionTrafficWindow()
  {
    return this.prefs.getBoolean("show_suspession_traffic_window", DeviceProfiles.getProfile().isSupported());
  }

  public final boolean isSuspessionTrafficWindowMoveable()
  {
    return this.prefs.getBoolean("suspession_traffic_window_moveable", false);
  }

  public final boolean isTrafficAutoAdjust()
  {
    return this.prefs.getBoolean("traffic_auto_adjust_flag", false);
  }

  public final boolean isCloseNetworkConnectionWhenRunOut()
  {
    return this.prefs.getBoolean("close_network_connection_when_run_out", false);
  }

  public final boolean isHasSet()
  {
    // Defaults to true when setHasSet or setGprsInitialized was never called.
    return this.prefs.getBoolean("has_set", true);
  }

  @Override
  public final ArrayList<NetworkInfoEntity> getAll()
  {
    // 35 is only the starting capacity. The list grows when the range holds more rows.
    ArrayList<NetworkInfoEntity> localArrayList = new ArrayList<NetworkInfoEntity>(35);
    Date localDate = new Date();
    int i = getClosingDayForMonth();
    GregorianCalendar localGregorianCalendar1 = new GregorianCalendar();
    localGregorianCalendar1.setTime(localDate);
    // move to the start of the current billing period
    if (localDate.getDate() != i)
    {
      if (localDate.getDate() > i)
      {
        localGregorianCalendar1.set(Calendar.DAY_OF_MONTH, i);
      }
      else
      {
        localGregorianCalendar1.set(Calendar.DAY_OF_MONTH, 1);
        localGregorianCalendar1.add(Calendar.MONTH, -1);
        // A closing day past the end of last month is clamped to that month's last day. For
        // example, closing day 31 on 10 March gives 28 or 29 February.
        int j = localGregorianCalendar1.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (j >= i)
          localGregorianCalendar1.set(Calendar.DAY_OF_MONTH, i);
        else
          localGregorianCalendar1.set(Calendar.DAY_OF_MONTH, j);
      }
    }
    // Truncates the start to midnight, so l1 is the first millisecond of the billing period.
    localGregorianCalendar1.set(Calendar.HOUR_OF_DAY, 0);
    localGregorianCalendar1.clear(Calendar.HOUR);
    localGregorianCalendar1.clear(Calendar.MINUTE);
    localGregorianCalendar1.clear(Calendar.SECOND);
    localGregorianCalendar1.clear(Calendar.MILLISECOND);
    long l1 = localGregorianCalendar1.getTime().getTime();
    GregorianCalendar localGregorianCalendar2 = new GregorianCalendar();
    localGregorianCalendar2.setTime(localDate);
    localGregorianCalendar2.clear(Calendar.HOUR_OF_DAY);
    localGregorianCalendar2.clear(Calendar.HOUR);
    localGregorianCalendar2.clear(Calendar.MINUTE);
    localGregorianCalendar2.clear(Calendar.SECOND);
    localGregorianCalendar2.clear(Calendar.MILLISECOND);
    // The calendar is lenient by default, so hour 24 rolls over to midnight at the start of
    // tomorrow. The upper bound then covers the whole of today.
    localGregorianCalendar2.set(Calendar.HOUR_OF_DAY, 24);
    // Both bounds are inclusive. A row stamped exactly at tomorrow's midnight is therefore
    // included.
    String str = "date<=" + localGregorianCalendar2.getTime().getTime() + " AND date>=" + l1;
    Cursor localCursor = this.database.query("SELECT * FROM networdlog WHERE " + str + " ORDER BY id");
    // On an empty result getCount is 0 and the loop body never runs.
    localCursor.moveToFirst();
    for (int k = 0; k < localCursor.getCount(); k++)
    {
      NetworkInfoEntity localNetworkInfoEntity = new NetworkInfoEntity();
      // Columns are read by position, so the rows must have date, gprs and wifi at indexes 1, 2
      // and 3.
      localNetworkInfoEntity.start_date = new Date(localCursor.getLong(1));
      localNetworkInfoEntity.gprs_used_for_day = localCursor.getLong(2);
      localNetworkInfoEntity.wifi_used_for_day = localCursor.getLong(3);
      localArrayList.add(localNetworkInfoEntity);
      localCursor.moveToNext();
    }
    localCursor.close();
    this.database.close();
    // merge records of the same day
    for (int k = localArrayList.size() - 1; k >= 0; k--)
    {
      NetworkInfoEntity localNetworkInfoEntity = localArrayList.get(k);
      for (int m = localArrayList.size() - 1; m >= 0; m--)
      {
        // Records with the same calendar day are summed into the entry at the higher index, and
        // the lower one is removed. For example, three rows of one day with gprs 10, 20 and 30
        // become a single entry with 60.
        if ((k != m) && (localNetworkInfoEntity.start_date.getYear() == localArrayList.get(m).start_date.getYear())
            && (localNetworkInfoEntity.start_date.getMonth() == localArrayList.get(m).start_date.getMonth())
            && (localNetworkInfoEntity.start_date.getDate() == localArrayList.get(m).start_date.getDate()))
        {
          localNetworkInfoEntity.gprs_used_for_day += localArrayList.get(m).gprs_used_for_day;
          localNetworkInfoEntity.wifi_used_for_day += localArrayList.get(m).wifi_used_for_day;
          localArrayList.remove(m);
          // Removing an index below k shifts the kept entry down by one, and k follows it. Later
          // records of the same day can only lie below k, because any above it would already have
          // absorbed this one.
          k--;
        }
      }
    }
    // One entry per day in id order, each keeping the start_date of the last row logged for that
    // day.
    return localArrayList;
  }
}
