/*
 * Turns raw phone number text into forms for dialling, matching and display. cleanNumber is the
 * base check: it keeps digits, '*', '#' and a leading '+', drops separators and rejects any other
 * character. parseNumber, and its aliases parse and format, also require at least one digit.
 * hasPrefix and normalize look for the same country and IP-call prefixes. simplify reduces any
 * text to its last 11 digits, so numbers written in different forms can be compared.
 */
package unnamed;

/**
 * Phone number forms used for matching and display. A dialable number has digits, may start with
 * '+' and may hold '*' or '#'; separators (space, '-', '(', ')', '.') are dropped. Prefixes are
 * the country code (+86, 0086) and the IP-call prefixes.
 */
public final class PhoneNumberUtil {
    /**
     * Matched with startsWith; normalize strips at most one of these, after any IP prefix has
     * gone.
     */
    private static final String[] COUNTRY_PREFIXES = {"+86", "0086"};
    private static final String[] IP_PREFIXES = {"17951", "17911", "12593", "17909", "10193", "11808", "17908"};

    private PhoneNumberUtil() {
    }

    /** The number without separators, or null when nothing dialable is left. */
    public static String cleanNumber(String number) {
        if (number == null) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            // '+' is kept only while nothing has been kept yet. A '+' after a digit is not a
            // separator, so it falls to the rejecting branch: "1+2" gives null, while "(+86)"
            // keeps the '+' because '(' was dropped.
            if ((c >= '0' && c <= '9') || c == '*' || c == '#' || (c == '+' && b.length() == 0)) {
                b.append(c);
            } else if (c != ' ' && c != '-' && c != '(' && c != ')' && c != '.') {
                // Any other character, such as a letter, rejects the whole number rather than
                // being skipped.
                return null;
            }
        }
        // Only separators, or a lone '+' such as "+ ( )", give null rather than an empty or
        // bare-plus result.
        return b.length() == 0 || b.toString().equals("+") ? null : b.toString();
    }

    /** A number that calls and messages can be sent to, or null. */
    public static String parseNumber(String number) {
        String clean = cleanNumber(number);
        // "*#" passes cleanNumber but has no digit, so it gives null here.
        return clean != null && clean.replaceAll("[^0-9]", "").length() > 0 ? clean : null;
    }

    public static String parse(String number) {
        return parseNumber(number);
    }

    /** The number for display: the parsed number, or null when it cannot be dialled. */
    public static String format(String number) {
        return parseNumber(number);
    }

    public static boolean hasPlusPrefix(String number) {
        return number != null && number.trim().startsWith("+");
    }

    /** Whether the number starts with a country code or an IP-call prefix. */
    public static boolean hasPrefix(String number) {
        if (number == null) {
            return false;
        }
        String n = number.trim();
        for (String p : COUNTRY_PREFIXES) {
            if (n.startsWith(p)) {
                return true;
            }
        }
        for (String p : IP_PREFIXES) {
            // An IP prefix counts only when more than two characters follow it: "1795112" (5 + 2)
            // fails, while "17951123" passes.
            if (n.startsWith(p) && n.length() > p.length() + 2) {
                return true;
            }
        }
        return false;
    }

    /** The number with separators, country code and IP-call prefix removed ('*' stays). */
    public static String normalize(String number) {
        if (number == null) {
            return "";
        }
        // Only separators are removed; unlike cleanNumber, other characters such as letters stay
        // in the result.
        String n = number.replaceAll("[ ()\\-.]", "");
        // The IP prefix is removed before the country code: "17951+8613800000000" becomes
        // "+8613800000000" and then "13800000000".
        for (String p : IP_PREFIXES) {
            if (n.startsWith(p) && n.length() > p.length() + 2) {
                n = n.substring(p.length());
                break;
            }
        }
        for (String p : COUNTRY_PREFIXES) {
            if (n.startsWith(p)) {
                n = n.substring(p.length());
                break;
            }
        }
        return n;
    }

    /** The digits of the number, at most the last 11 (a mobile or a landline with area code). */
    public static String simplify(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9]", "");
        // "+86 138-0013-8000" has 13 digits, "8613800138000", and keeps the last 11,
        // "13800138000"; shorter inputs are returned whole.
        return digits.length() > 11 ? digits.substring(digits.length() - 11) : digits;
    }
}
