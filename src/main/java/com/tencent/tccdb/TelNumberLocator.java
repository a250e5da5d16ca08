/*
 * Maps a phone number to its place and, for mobiles, also to its provider and card type, using two
 * lookup tables loaded once in the constructor. parse turns each database into tab-split fields,
 * and the constructor fills two hash maps from them. getLocation normalizes the number, then picks
 * the mobile lookup or the landline area-code lookup. The maps are written only during
 * construction, so every later call only reads them.
 */
package com.tencent.tccdb;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * Number to location. Both databases are UTF-8 text, one tab-separated entry a line, '#' starts a
 * comment: nldb.sdb maps a 7-digit mobile prefix or a landline area code to "province city";
 * yd.sdb maps a 3-digit mobile segment to "provider card-type".
 */
public class TelNumberLocator
{

    /**
     * Carrier IP-dial prefixes that normalize strips when they lead a number with more than six
     * digits after them.
     */
    private static final String[] IP_PREFIXES = {
        "12593", "17951", "17911", "10193", "17909", "17901", "12583", "12520", "96688"
    };

    /**
     * Key is a 7-digit mobile prefix or an area code with its leading 0; value is the location
     * text as stored.
     */
    private HashMap<String, String> locations = new HashMap<String, String>();
    /**
     * Key is a 3-digit mobile segment; value is {provider, card type}, with the card type empty
     * when the line has only two fields.
     */
    private HashMap<String, String[]> segments = new HashMap<String, String[]>();

    /**
     * Lines with fewer than two fields are skipped, a later line with the same key overwrites an
     * earlier one, and a null array adds nothing.
     */
    public TelNumberLocator(Context context, byte[] nldb, byte[] yd)
    {
        for (String[] f : parse(nldb))
        {
            if (f.length >= 2)
                locations.put(f[0].trim(), f[1].trim());
        }
        for (String[] f : parse(yd))
        {
            if (f.length >= 2)
                segments.put(f[0].trim(), new String[] { f[1].trim(), f.length > 2 ? f[2].trim() : "" });
        }
    }

    /**
     * Fills provider, card type and location of the number. With locationOnly set, only the
     * location is filled. Returns 0 when a location is found, -1 otherwise.
     */
    public int getLocation(StringBuffer provider, StringBuffer type, StringBuffer location, String number, boolean locationOnly)
    {
        String n = normalize(number);
        if (n == null)
            return -1;
        // A mobile number is 11 digits starting with 1; e.g. 13800100000 looks up segment 138 and
        // location prefix 1380010.
        if (n.length() == 11 && n.charAt(0) == '1')
        {
            String[] segment = segments.get(n.substring(0, 3));
            // Provider and type are appended before the location lookup, so a -1 result can still
            // come with both buffers filled.
            if (segment != null && !locationOnly)
            {
                provider.append(segment[0]);
                type.append(segment[1]);
            }
            String found = locations.get(n.substring(0, 7));
            if (found == null)
                return -1;
            location.append(found);
            return 0;
        }
        // Landline: a 4-digit area code is tried before a 3-digit one, so for 075512345678 the key
        // 0755 is tried first and then 075. Numbers that neither start with 0 nor are mobiles
        // return -1.
        if (n.charAt(0) == '0' && n.length() >= 3)
        {
            for (int len = 4; len >= 3; len--)
            {
                // A 3-digit number skips the 4-digit try instead of throwing on substring.
                String found = n.length() >= len ? locations.get(n.substring(0, len)) : null;
                if (found != null)
                {
                    location.append(found);
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * Location of a 7-digit mobile prefix such as 1380010, or "" when it is unknown.
     */
    public String getMobileNumLocation(int prefix)
    {
        // The prefix becomes decimal text, so a prefix with leading zeros can never match a key.
        String found = locations.get(String.valueOf(prefix));
        return found == null ? "" : found;
    }

    /**
     * Digits of the number without country code and IP-dial prefix, or null when none are left.
     */
    static String normalize(String number)
    {
        if (number == null)
            return null;
        // Keeps only digits and '+', so spaces, dashes and brackets are dropped.
        String n = number.replaceAll("[^0-9+]", "");
        // +86 and 0086 are always stripped; a bare 86 only when 13 digits long, that is 86 plus an
        // 11-digit mobile number.
        if (n.startsWith("+86"))
            n = n.substring(3);
        else if (n.startsWith("0086"))
            n = n.substring(4);
        else if (n.startsWith("86") && n.length() == 13)
            n = n.substring(2);
        for (String prefix : IP_PREFIXES)
        {
            // The length test keeps short numbers that merely start like a prefix: 17951 followed
            // by 13800100000 becomes 13800100000, while 1795112 stays as it is. Only the first
            // matching prefix is stripped.
            if (n.startsWith(prefix) && n.length() > prefix.length() + 6)
            {
                n = n.substring(prefix.length());
                break;
            }
        }
        // Any '+' still left is removed, so the result holds digits only; input without digits
        // yields null.
        n = n.replace("+", "");
        return n.length() == 0 ? null : n;
    }

    /**
     * Splits UTF-8 text into lines on LF or CRLF, drops empty lines and those starting with '#',
     * and splits the rest on tabs. Null data gives an empty list.
     */
    static java.util.List<String[]> parse(byte[] data)
    {
        java.util.List<String[]> out = new java.util.ArrayList<String[]>();
        if (data == null)
            return out;
        for (String line : new String(data, Charset.forName("UTF-8")).split("\r?\n"))
        {
            if (line.length() > 0 && !line.startsWith("#"))
                out.add(line.split("\t"));
        }
        return out;
    }
}
