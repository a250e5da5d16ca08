/*
 * Checks keywords, picks a two-prefix pair for a policy and packs a phone number into an int. As a
 * callback, it writes a list of STMatchRule rows into the stmatch_rule table. The static helpers
 * need no instance. The callback needs both fields, which only the two-argument constructor sets.
 */
package unnamed;

import BELNONOR.STMatchRule;

import android.content.ContentValues;

import java.util.List;

public class StMatchRuleBatchInsert implements MessageCallback {
    private StMatchRuleDao dao;
    private List<STMatchRule> rules;

    public StMatchRuleBatchInsert() {
    }

    public StMatchRuleBatchInsert(StMatchRuleDao dao, List<STMatchRule> rules) {
        this.dao = dao;
        this.rules = rules;
    }

    /**
     * Rejects null, anything shorter than three characters after trimming, and any string holding
     * a listed character. For example, "abc" passes, while "ab " and "a.bc" fail. The 'N' test is
     * case-sensitive.
     */
    public static boolean isValidKeyword(String keyword) {
        if (keyword == null || keyword.trim().length() < 3) {
            return false;
        }
        // 非法关键词判断:/,*#;,.(,)N
        char[] error_keyword = { '/', '#', ',', ';', '.', '(', ')', 'N', '*' };
        for (char key : error_keyword) {
            if (keyword.indexOf(key) >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new two-element array each call. Policies 0, 1 and 2 each pick their own pair, and
     * any other value gets the same pair as 0.
     */
    public static String[] getPrefixes(int policy) {
        String[] prefixes = new String[2];
        switch (policy) {
            case 0:
                prefixes[0] = "12593";
                prefixes[1] = "17951";
                break;
            case 2:
                prefixes[0] = "17909";
                prefixes[1] = "17901";
                break;
            case 1:
                prefixes[0] = "10193";
                prefixes[1] = "17911";
                break;
            default:
                prefixes[0] = "12593";
                prefixes[1] = "17951";
                break;
        }
        return prefixes;
    }

    /**
     * phone_number must be non-null. Only the first prefix that matches, in array order, is
     * stripped. Then at most the last eight characters are kept.
     */
    public static int encodeNumber(final String phone_number) {
        // 去掉空格和-字符
        String number = phone_number.replaceAll("[ -]", "");
        String[] intlPrefix = new String[] { "+86", "12593", "17909", "17951", "17911", "10193", "12583", "12520",
                "96688" };
        for (int i = 0; i < intlPrefix.length; i++) {
            if (number.startsWith(intlPrefix[i])) {
                number = number.substring(intlPrefix[i].length());
                break;
            }
        }
        if (number.length() > 8) {
            number = number.substring(number.length() - 8);
        }
        // Starting from all ones means numbers shorter than eight characters keep their high bits
        // set, and an empty number returns -1.
        int sum = (int) 0xffffffff;
        int len = number.length();
        for (int i = 0; i < len; i++) {
            // Each character's full code is ORed in after a four-bit shift, so its upper bits
            // overlap the previous nibble. For example, "12" gives 0xffffff32.
            sum = sum << 4 | (byte) number.charAt(i);
        }
        return sum;
    }

    /**
     * The message is ignored. This inserts one row per rule in list order, and an empty list
     * inserts nothing.
     */
    @Override
    public final void execute(Object message) {
        for (STMatchRule log : rules) {
            ContentValues values = new ContentValues();
            values.put("unit", Integer.valueOf(log.unit));
            values.put("type", Integer.valueOf(log.type));
            values.put("prefix", log.prefix);
            values.put("postfix", log.postfix);
            dao.database.insert("stmatch_rule", null, values);
        }
    }
}
