/*
 * Stores IP-call settings in the "ipcall" preferences file; each getter reads one key with a fixed
 * default, and each setter commits its value at once. Pairs such as the out-of-use area and the
 * own number's location are stored as "a;b". The out-of-use number list is stored as repeated
 * "second;first;" records, which parseNumberList turns back into NamePair objects.
 * getDefaultIpNumber returns a fixed string built in code rather than stored data.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.dao.IIpCallDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IpCallSettings
  implements IIpCallDao
{
  private Context context;
  private SharedPreferences prefs;
  private SharedPreferences.Editor prefsEditor;

  public IpCallSettings()
  {
    this.context = BelnoNorApplication.getAppContext();
    this.prefs = this.context.getSharedPreferences("ipcall", Context.MODE_PRIVATE);
    this.prefsEditor = this.prefs.edit();
    this.context.getResources().getString(R.string.BU_XUAN_ZE_REN_HE_DI_QU);
  }

  public final int getAutoCache()
  {
    // Returns 1 when the value was never set.
    return this.prefs.getInt("auto_cache", 1);
  }

  public final void setAutoCache(int autoCache)
  {
    this.prefsEditor.putInt("auto_cache", autoCache).commit();
  }

  public final void setFirstRun(boolean firstRun)
  {
    this.prefsEditor.putBoolean("isfirst", firstRun).commit();
  }

  // Entries are stored as "number;name;" pairs, see setNumberOutOfUseIpCall
  public final ArrayList<NamePair> parseNumberList()
  {
    ArrayList<NamePair> result = new ArrayList<NamePair>();
    String source = this.prefs.getString("nonumber", "");

    int end = 0;
    String rest;
    // Example: "123;A;456;;" gives the pairs (second "123", first "A") and (second "456", first
    // ""), while an empty value gives an empty list. A value with fewer ";" than this layout
    // throws StringIndexOutOfBoundsException, because indexOf returns -1.
    for (; source.length() > 0; source = rest.substring(end + 1))
    {
      int separator = source.indexOf(";");
      String temp = source.substring(0, separator);
      rest = source.substring(separator + 1);
      end = rest.indexOf(";");
      String first = rest.substring(0, end);
      NamePair pair = new NamePair();
      pair.second = temp;
      pair.first = first;
      result.add(pair);
      
      // Stops after the record whose closing ";" is the last character of the value.
      if (end == rest.length() - 1)
    	  break;
    }
    return result;
  }

  public final boolean isFirstRun()
  {
    return this.prefs.getBoolean("isfirst", true);
  }

  @Override
  public final String[] getAreaOutOfUseIpCall()
  {
    String stored = this.prefs.getString("noarea", "");
    String[] area = new String[2];
    area[0] = "";
    area[1] = "";

    // With no ";" both parts are empty; only the first ";" splits, so the second part may hold
    // more ";".
    if (stored.indexOf(";") != -1)
    {
      int separator = stored.indexOf(";");
      area[0] = stored.substring(0, separator);
      area[1] = stored.substring(separator + 1);
    }

    return area;
  }

  @Override
  public final String getDefaultIpNumber()
  {
    StringBuffer result = new StringBuffer();
    // Builds three groups, labelled 1 to 3, each holding two numbers with a comma after each
    // number, and separates the groups with ";".
    result.append("1:");
    result.append("12593,");
    result.append("17951,");
    result.append(";2:");
    result.append("10193,");
    result.append("17911,");
    result.append(";3:");
    result.append("17909,");
    result.append("17901,");
    return result.toString();
  }

  @Override
  public final int getIpCallMode()
  {
    // Returns 2 when the mode was never set.
    return this.prefs.getInt("auto", 2);
  }

  @Override
  public final String getIpNumber()
  {
    return this.prefs.getString("number", "");
  }

  @Override
  public final int getLastMNOCode()
  {
    // Returns -2 when no code has been stored.
    return this.prefs.getInt("operator", -2);
  }

  @Override
  public final String[] getMyNumberLocation()
  {
    String stored = this.prefs.getString("area", "");
    String[] location = new String[2];
    location[0] = "";
    location[1] = "";

    if (stored.indexOf(";") != -1)
    {
      int separator = stored.indexOf(";");
      location[0] = stored.substring(0, separator);
      location[1] = stored.substring(separator + 1);
    }

    return location;
  }

  @Override
  public final List getNumberOutOfUseIpCall()
  {
    return this.parseNumberList();
  }

  @Override
  public final String getNumberOutOfUseIpCallString()
  {
    StringBuffer buffer = new StringBuffer();
    
    Iterator<NamePair> iterator = this.parseNumberList().iterator();
    
    while (iterator.hasNext())
    {
      NamePair pair = iterator.next();
      buffer.append(pair.second);
      
      // The name is shown in brackets only when it is not empty, and every entry is followed by a
      // comma, for example "123[A],456,".
      if (!pair.first.equals(""))
        buffer.append("[" + pair.first + "]");
      
      buffer.append(',');
    }
    
    return buffer.toString();
  }

  @Override
  public final String getSelfDefineIpNumber()
  {
    return this.prefs.getString("selfnum", "");
  }

  @Override
  public final void setAreaOutOfUseIpCall(String[] area)
  {
    // Arrays shorter than two are ignored, and only the first two elements are stored.
    if (area.length < 2)
      return;
    
    String str = area[0] + ';' + area[1];
    this.prefsEditor.putString("noarea", str).commit();
  }

  @Override
  public final void setIpCallMode(int mode)
  {
    this.prefsEditor.putInt("auto", mode).commit();
  }

  @Override
  public final void setIpNumber(String number)
  {
    this.prefsEditor.putString("number", number).commit();
  }

  @Override
  public final void setLastMNOCode(int code)
  {
    this.prefsEditor.putInt("operator", code).commit();
  }

  @Override
  public final void setMyNumberLocation(String[] location)
  {
    if (location.length < 2)
      return;
    
    String str = location[0] + ';' + location[1];
    this.prefsEditor.putString("area", str).commit();
  }

  @Override
  public final void setNumberOutOfUseIpCall(List list)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("");
    
    // Every element must be a NamePair, and second is written before first, which is the order
    // parseNumberList reads. An empty list stores "", which reads back as an empty list.
    for (int i = 0; i < list.size(); i++)
    {
      buffer.append(((NamePair)list.get(i)).second);
      buffer.append(';');
      
      buffer.append(((NamePair)list.get(i)).first);
      buffer.append(';');
    }
    
    this.prefsEditor.putString("nonumber", buffer.toString()).commit();
  }

  @Override
  public final void setSelfDefineIpNumber(String number)
  {
    this.prefsEditor.putString("selfnum", number).commit();
  }
}
