/*
 * Maps phone numbers to names in two tables: exact numbers, and patterns in which each "*" has
 * been turned into ".*" for use as a regular expression. add chooses the table by whether the
 * number contains "*". find looks in the exact table first and then tries each pattern in turn,
 * returning the name for the first one that matches.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class ContactMap
{
    // Key: hash code of the simplified number
    private HashMap<Integer, String> exactNumbers;
    // Key: regular expression made from a number pattern with `*` wildcards
    private HashMap<String, String> wildcardNumbers;

    public ContactMap()
    {
        this.exactNumbers = new HashMap<Integer, String>();
        this.wildcardNumbers = new HashMap<String, String>();
    }

    public final String find(String number)
    {
        String result = null;

        // A null number, or one shorter than two characters, yields null.
        if (number == null || number.length() < 2)
        {
            return result;
        }
        if (number.indexOf('*') < 0)
        {
            result = this.exactNumbers.get(PhoneNumberUtil
                    .simplify(PhoneNumberUtil.normalize(number)).hashCode());
        }

        if (result == null && number.indexOf('*') < 0
                && !this.wildcardNumbers.isEmpty())
        {
            try
            {
                // For numbers with a prefix, each pattern is tried against both the normalized
                // form and the raw number; otherwise only the raw number is tried.
                if (PhoneNumberUtil.hasPrefix(number))
                {
                    String normalized = PhoneNumberUtil.normalize(number);
                    Iterator<String> iterator = this.wildcardNumbers
                            .keySet().iterator();

                    while (true)
                    {
                        if (!iterator.hasNext())
                        {
                            break;
                        }

                        String key = iterator.next();
                        Pattern p = Pattern.compile(key);
                        // HashMap iteration order is unspecified, so when several patterns match,
                        // which name is returned is not fixed.
                        if (p.matcher(normalized).matches() || p.matcher(number).matches())
                        {
                            result = this.wildcardNumbers.get(key);
                            break;
                        }
                    }
                }
                else
                {
                    Iterator<String> iterator = this.wildcardNumbers
                            .keySet().iterator();

                    while (true)
                    {
                        if (!iterator.hasNext())
                        {
                            break;
                        }

                        String key = iterator.next();
                        Pattern p = Pattern.compile(key);
                        if (p.matcher(number).matches())
                        {
                            result = this.wildcardNumbers.get(key);
                            break;
                        }
                    }
                }
            } catch (PatternSyntaxException pse) {
                Logger.error("ContactMap", pse);
                result = null;
            }
        }

        return result;
    }

    /**
     * The first name stored for a key is kept, and later adds with the same key are ignored.
     */
    public final void add(String number, String name)
    {
        if (number == null)
        {
            return;
        }

        if (number.indexOf("*") < 0)
        {
            String key = PhoneNumberUtil.simplify(PhoneNumberUtil.normalize(number));
            // An empty simplified key is not stored.
            if (key.length() > 0
                    && !this.exactNumbers.containsKey(key.hashCode()))
            {
                this.exactNumbers.put(key.hashCode(),
                        name);
            }
            return;
        }
        else if (PhoneNumberUtil.hasPrefix(number))
        {
            if (PhoneNumberUtil.hasPlusPrefix(number))
            {
                // The "+" is removed before "*" is widened; for example "+123*" becomes the
                // pattern "123.*".
                String key = number.replace(
                        "+", "").replace("*", ".*");

                if (!this.wildcardNumbers.containsKey(key))
                {
                    this.wildcardNumbers.put(key, name);
                }
            }
            else
            {
                String key = PhoneNumberUtil.normalize(number).replace("*", ".*");
                if (!this.wildcardNumbers.containsKey(key))
                {
                    this.wildcardNumbers.put(key, name);
                }
            }
        }
        else
        {
            // Apart from "*", the characters are used as they are, so "1*" becomes "1.*" and
            // matches any number that starts with 1.
            String key = number.replace("*", ".*");
            if (!this.wildcardNumbers.containsKey(key))
            {
                this.wildcardNumbers.put(key, name);
            }
        }
    }
}
