/*
 * Supplies contact account storage. create picks one of two concrete providers depending on
 * AppContextHolder.isAvailable(). The constructor stores the context's ContentResolver in a static
 * field that all subclasses share. splitByComma is a helper subclasses can use to break a
 * comma-joined value into its parts.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

public abstract class AbstractContactsProvider implements AccountStore, StringCodec {
    /**
     * Static, so each new instance replaces the resolver seen by every existing instance.
     */
    protected static ContentResolver contentResolver;

    static {
        Uri.parse("content://contacts/phones");
    }

    protected AbstractContactsProvider(Context context) {
        contentResolver = context.getContentResolver();
    }

    public static AccountStore create(Context context) {
        if (AppContextHolder.isAvailable()) {
            return ContactsProviderNew.newInstance(context);
        }
        return new ContactsProviderLegacy(context);
    }

    // Splits a comma-separated string and appends every part to the list.
    protected static void splitByComma(String str, ArrayList<String> arrayList) {
        // Null arguments or an empty string add nothing. Otherwise "a,,b" gives "a", "", "b", and
        // "a," gives "a", "".
        if (str == null || arrayList == null || new String(str).length() <= 0) {
            return;
        }
        String str2 = new String(str);
        int indexOf = str2.indexOf(",");
        int length = str2.length();
        while (-1 != indexOf) {
            String substring = str2.substring(0, indexOf);
            if (indexOf + 1 <= length - 1) {
                str2 = str2.substring(indexOf + 1);
            } else {
                str2 = "";
            }
            arrayList.add(substring);
            indexOf = str2.indexOf(",");
        }
        arrayList.add(str2);
    }
}
