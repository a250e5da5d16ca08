/*
 * Holds one process-wide keyword list, loaded from the "key_words_info" preferences as a
 * "|"-joined string and rewritten by setAll. contains reports whether a text includes any keyword,
 * ignoring case.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tmsecure.dao.IKeyWordDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class KeyWordDao
  implements IKeyWordDao
{
  private static IKeyWordDao instance;
  private Context context;
  /**
   * getAll returns this list itself, so a caller's changes affect contains at once but are not
   * saved until setAll.
   */
  private List<String> keyWords = new ArrayList();

  private KeyWordDao(Context context)
  {
    this.context = context;
    String str = context.getSharedPreferences("key_words_info", Context.MODE_PRIVATE).getString("key_words_info", "");
    // An empty stored value gives an empty list rather than one empty keyword.
    if (str.length() > 0)
      this.keyWords.addAll(Arrays.asList(str.split("\\|")));
  }

  public static synchronized IKeyWordDao getInstance(Context context)
  {
    // Only the first call's context is used, and later arguments are ignored.
    if (instance == null)
      instance = new KeyWordDao(context.getApplicationContext());
    return instance;
  }

  @Override
  public final boolean contains(String text)
  {
	  // Null or blank text never matches.
	  if (text == null || text.trim().equals(""))
		  return false;
    
	  
	  text = text.toLowerCase();
    
	  Iterator<String> iterator = this.keyWords.iterator();
	  
	  while (true)
	  {
      if (!iterator.hasNext())
        return false;
      // Substring match, so an empty keyword matches any non-blank text. Keywords are stored in
      // lowercase, and one added since the start is compared so too.
      if (text.contains(iterator.next().toLowerCase()))
        break;
	  }
    
	  return true;
  }

  @Override
  public final List<String> getAll()
  {
    return this.keyWords;
  }

  @Override
  public final void setAll(List<String> list)
  {
    // Copying first keeps the contents when the caller passes the list from getAll, which clear()
    // would otherwise empty.
    List<String> copy = new ArrayList<String>(list);
    this.keyWords.clear();
    this.keyWords.addAll(copy);
    StringBuffer buffer = new StringBuffer();
    Iterator<String> iterator = list.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        // Removes the trailing "|"; for example ["Ab", "c"] is stored as "ab|c", and an empty list
        // stores "".
        if (buffer.length() > 0)
          buffer.deleteCharAt(-1 + buffer.length());
        SharedPreferences.Editor editor = this.context.getSharedPreferences("key_words_info", Context.MODE_PRIVATE).edit();
        editor.putString("key_words_info", buffer.toString());
        editor.commit();
        return;
      }
      String str = iterator.next();
      // A keyword that contains "|" is split into several keywords the next time the list is
      // loaded.
      buffer.append(str.toLowerCase() + "|");
    }
  }
}
