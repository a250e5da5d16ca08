/*
 * Orders contacts for display by per-character sort keys. Each contact's trimmed name is used, or
 * its trimmed phone number when the name is blank. Keys are compared position by position, and if
 * one list is a prefix of the other, the shorter list sorts first. The pinyin cache map is shared
 * by every comparison in one sort, so each character at or above 256 is looked up through
 * PinyinMatch only once.
 */
package unnamed;

import com.tencent.tccdb.PinyinMatch;
import com.tencent.tmsecure.entity.ContactEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

final class ContactComparator implements Comparator<ContactEntity> {
    private ContactAdapter owner;
    private PinyinMatch pinyinMatch;
    private HashMap pinyinCache;

    ContactComparator(final ContactAdapter contactAdapter, final PinyinMatch pinyinMatch, final HashMap pinyinCache) {
        this.owner = contactAdapter;
        this.pinyinMatch = pinyinMatch;
        this.pinyinCache = pinyinCache;
    }

    @Override
    public final int compare(final ContactEntity firstContact, final ContactEntity secondContact) {
        final String trimmedFirstName = ((firstContact.name != null) ? firstContact.name.trim() : "");
        final String trimmedSecondName = ((secondContact.name != null) ? secondContact.name.trim() : "");
        // A blank name makes the phone number the sort text, so phoneNum must be non-null for such
        // contacts.
        final String lookupName1 = (trimmedFirstName.length() == 0) ? firstContact.phoneNum.trim() : trimmedFirstName;
        final String lookupName2 = (trimmedSecondName.length() == 0) ? secondContact.phoneNum.trim() : trimmedSecondName;
        final List<String> keys1 = sortKeys(lookupName1, this.pinyinMatch, this.pinyinCache);
        final List<String> keys2 = sortKeys(lookupName2, this.pinyinMatch, this.pinyinCache);
        final int minSize = Math.min(keys1.size(), keys2.size());
        int comparisonResult = 0;
        for (int i = 0; i < minSize; ++i) {
            comparisonResult = keys1.get(i).compareTo(keys2.get(i));
            if (comparisonResult != 0) {
                break;
            }
        }
        // Example: "ab" against "abc" matches on two keys and returns 2 - 3 = -1.
        if (comparisonResult == 0 && minSize != Math.max(keys1.size(), keys2.size())) {
            return keys1.size() - keys2.size();
        }
        return comparisonResult;
    }

    // Builds one sort key per character: Latin letters get a case marker, other
    // non-ASCII characters their cached pinyin with a '3' marker after the first letter
    private static List sortKeys(final String str, final PinyinMatch pinyinMatch, final HashMap pinyinCache) {
        final List<String> keys = new ArrayList<String>();
        final String trimmedStr = str.trim();
        for (int i = 0; i < trimmedStr.length(); ++i) {
            final int charCode = trimmedStr.charAt(i);
            String key = null;
            if (charCode < 256) {
                // 'A' (65) gives "a1" and 'a' (97) gives "a2", so an uppercase letter sorts just
                // before its lowercase form and both sort before 'b'. Other characters below 256
                // keep themselves as their key, for example '5' gives "5".
                if (charCode >= 65 && charCode <= 90) {
                    key = (char)(charCode + 32) + "1";
                }
                else if (charCode >= 97 && charCode <= 122) {
                    key = (char)charCode + "2";
                }
                else {
                    key = String.valueOf((char)charCode);
                }
            }
            else {
                final Character charKey = (char)charCode;
                if (pinyinCache.containsKey(charKey)) {
                    key = (String)pinyinCache.get(charKey);
                }
                else {
                    final StringBuilder pinyinBuilder = new StringBuilder(pinyinMatch.match(String.valueOf((char)charCode)));
                    if (pinyinBuilder.length() > 0) {
                        // Example: pinyin "zhang" becomes "z3hang". It sorts after "z1" and "z2",
                        // the Latin Z forms, and ahead of keys starting with 'z' followed by a
                        // character above '3'.
                        pinyinBuilder.insert(1, '3');
                        key = pinyinBuilder.toString();
                    }
                    else {
                        // With no pinyin, the key is the highest char value, so the character
                        // sorts after keys that start with any lower char.
                        key = "\uffff";
                    }
                    pinyinCache.put(charKey, key);
                }
            }
            keys.add(key);
        }
        return keys;
    }
}
