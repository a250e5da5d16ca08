/*
 * Loads the operator's prefixes from a tab-separated file and the location database, then decides,
 * per dialled number, whether to prepend a prefix. initIPDialer must succeed before changeToIPNum
 * returns anything but -1. Because every init resets config, a setConfig made before init is lost.
 * changeToIPNum normalizes the number and runs its checks in a fixed order: mode off, shape of the
 * number, excluded number, excluded area, same city in long-distance mode, and an already present
 * prefix. Only then does it take a prefix from choosePrefix.
 */
package com.tencent.tccdb;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns dialled numbers into IP-dial numbers. ipconfig.dat is UTF-8 text, one tab-separated entry
 * a line "operator-index prefix name" ('#' starts a comment); the operator index is the one
 * initIPDialer gets. The number's location comes from the nldb.sdb asset.
 */
public class IPDialer
{

    private Context context;
    /**
     * Prefixes of the chosen operator, in file order; the first one serves as the default.
     */
    private List<String> prefixes = new ArrayList<String>();
    private IPConfigSet config;
    private TelNumberLocator locator;
    /**
     * choosePrefix compares operator + 1 with the group digits in iDefaultIPNums.
     */
    private int operator;

    public IPDialer(Context context)
    {
        this.context = context;
    }

    /**
     * Reads the prefixes of the operator. Returns 0, or -1 when the file can't be read.
     */
    public int initIPDialer(String path, int operator)
    {
        if (path == null)
            return -1;
        try
        {
            this.operator = operator;
            // Cleared so a second init does not keep the prefixes of an earlier operator.
            prefixes.clear();
            for (String[] f : TelNumberLocator.parse(read(new FileInputStream(path))))
            {
                // Entries with fewer than two fields or another operator index are skipped. For
                // example, operator 1 keeps 17951 from an entry "1", "17951".
                if (f.length >= 2 && f[0].trim().equals(String.valueOf(operator)))
                    prefixes.add(f[1].trim());
            }
            // Every successful read resets the settings to these defaults.
            config = new IPConfigSet();
            config.iUseIPnumStyle = IPConfigSet.STYLE_LONG_DISTANCE;
            // Empty when the file lists no prefix for the operator.
            config.iIPnum = prefixes.isEmpty() ? "" : prefixes.get(0);
            config.iMyNumLocation = "";
            config.iDefaultIPNums = "";
            config.iNotUseIPAreas = "";
            config.iNotUseIPNums = "";
            config.iSelfdefIPNum = "";
            config.iMSelfdefIPNum = "";
            // If the asset cannot be read, config is already set but the method returns -1. After
            // a first failed init, locator stays null, so changeToIPNum keeps returning -1.
            locator = new TelNumberLocator(context, read(context.getAssets().open("nldb.sdb")), null);
            return 0;
        }
        catch (IOException e)
        {
            return -1;
        }
    }

    /**
     * The current settings, or null before initIPDialer succeeded.
     */
    public IPConfigSet getConfig()
    {
        return config;
    }

    /**
     * Returns 0 when the settings are taken, -1 when they are unusable.
     */
    public int setConfig(IPConfigSet set)
    {
        if (set == null || set.iUseIPnumStyle < 0 || set.iUseIPnumStyle > 2)
            return -1;
        // The object is stored, not copied, so later edits to its fields apply from the next
        // conversion on.
        config = set;
        return 0;
    }

    /**
     * Returns 1 and sets the IP-dial form of the number when it is to be converted, 0 when it stays
     * as it is, -1 before initIPDialer succeeded.
     */
    public int changeToIPNum(String number, AtomicReference<String> ipNumber)
    {
        if (config == null || locator == null)
            return -1;
        // A null normalized form leaves the number unchanged.
        String n = TelNumberLocator.normalize(number);
        if (config.iUseIPnumStyle == IPConfigSet.STYLE_OFF || n == null)
            return 0;
        // Only 11-digit numbers starting with 1, or numbers of 10 or more digits starting with 0,
        // qualify. For example, 13800001111 passes, while the 8-digit 88881234 returns 0.
        if (!(n.length() == 11 && n.charAt(0) == '1') && !(n.length() >= 10 && n.charAt(0) == '0'))
            return 0;
        if (isExcludedNumber(n))
            return 0;
        StringBuffer location = new StringBuffer();
        // Only the third buffer, the location, is read afterwards.
        locator.getLocation(new StringBuffer(), new StringBuffer(), location, n, true);
        String where = location.toString().trim();
        // The number is excluded only when its location equals the whole trimmed iNotUseIPAreas
        // string.
        if (where.length() > 0 && nonEmpty(config.iNotUseIPAreas) && where.equals(config.iNotUseIPAreas.trim()))
            return 0;
        // In mode 0 a number converts only when its location and the own location are both known
        // and differ. Mode 1 skips this check.
        if (config.iUseIPnumStyle == IPConfigSet.STYLE_LONG_DISTANCE
            && (where.length() == 0 || !nonEmpty(config.iMyNumLocation) || where.equals(config.iMyNumLocation.trim())))
            return 0;
        String prefix = choosePrefix();
        // A number dialled with the prefix already (the redirected call comes back) stays as it is.
        if (prefix == null || number.replaceAll("[^0-9]", "").startsWith(prefix))
            return 0;
        // The prefix goes in front of the normalized number: prefix 17951 and n 01012345678 give
        // 1795101012345678.
        ipNumber.set(prefix + n);
        return 1;
    }

    /**
     * Each comma-separated entry may carry a bracketed name. Only the part before '[' is
     * normalized and compared, so "13800001111[x]" excludes 13800001111.
     */
    private boolean isExcludedNumber(String n)
    {
        if (!nonEmpty(config.iNotUseIPNums))
            return false;
        for (String entry : config.iNotUseIPNums.split(","))
        {
            int bracket = entry.indexOf('[');
            String excluded = TelNumberLocator.normalize(bracket < 0 ? entry : entry.substring(0, bracket));
            if (n.equals(excluded))
                return true;
        }
        return false;
    }

    /**
     * Takes the first non-empty of iIPnum, iSelfdefIPNum and iMSelfdefIPNum, then this operator's
     * iDefaultIPNums entry, then the first file prefix. It returns null when all of them are
     * empty. After init, iIPnum already holds that first prefix when one exists, so the later
     * steps only matter once setConfig has cleared it.
     */
    private String choosePrefix()
    {
        if (nonEmpty(config.iIPnum))
            return config.iIPnum.trim();
        if (nonEmpty(config.iSelfdefIPNum))
            return config.iSelfdefIPNum.trim();
        if (nonEmpty(config.iMSelfdefIPNum))
            return config.iMSelfdefIPNum.trim();
        if (nonEmpty(config.iDefaultIPNums))
        {
            // Each match is a one-digit group followed by a prefix of four or more digits; only
            // the first prefix after each group digit can match. In "1:12593,17951,;2:..."
            // operator 0 (group 1) gets 12593.
            Matcher m = Pattern.compile("(\\d):(\\d{4,})").matcher(config.iDefaultIPNums);
            while (m.find())
            {
                if (Integer.parseInt(m.group(1)) == operator + 1)
                    return m.group(2);
            }
        }
        return prefixes.isEmpty() ? null : prefixes.get(0);
    }

    private static boolean nonEmpty(String s)
    {
        return s != null && s.trim().length() > 0;
    }

    private static byte[] read(InputStream in) throws IOException
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads until read returns 0 or -1. The finally block closes both the file stream and
            // the asset stream.
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return out.toByteArray();
        }
        finally
        {
            in.close();
        }
    }
}
