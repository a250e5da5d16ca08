// Stand-in for the pinyin matcher of the native tccdb engine (libtccstub's PinyinMatch functions
// call this): each Han character becomes its lower-case pinyin through the platform's ICU
// transliterator; other characters are kept as they are.
package tccstub;

import android.content.Context;
import android.icu.text.Transliterator;

import java.util.concurrent.atomic.AtomicReference;

public final class Pinyin {
    private static Transliterator transliterator;

    private Pinyin() {
    }

    public static int newObject(Context context) {
        return 0;
    }

    public static synchronized int native_match(String s, AtomicReference<String> out) {
        if (s == null) {
            return -1;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Lower");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                sb.append(transliterator.transliterate(String.valueOf(c)).trim());
            } else {
                sb.append(c);
            }
        }
        out.set(sb.toString());
        return 0;
    }
}
