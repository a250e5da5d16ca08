/*
 * Parses the rule file into a static cache keyed by path and modification time, and reuses it
 * until either changes. checkSms runs every rule against the address or the body, collects the
 * matched types and marks, and picks the deciding rule; isChargeSms builds on its verdict.
 * getNumberEntrance does not use the file at all. The cache fields are read and replaced only
 * under the class lock, so no caller sees a half-finished reload.
 */
package com.tencent.tccdb;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks SMS against the rule file rule_store.sys and reads traffic figures out of operator
 * SMS. The rule file is UTF-8 text, tab separated: a header line "RULESTORE version time", then
 * one rule a line "id ruleType contentType action mark field pattern", where field is "body" or
 * "addr" and pattern a regular expression; '#' starts a comment line.
 */
public class SmsChecker
{

    /**
     * Path and modification time of the cached file. Only one file is cached, so alternating paths
     * reload on every call.
     */
    private static String loadedPath;
    private static long loadedModified;
    private static RuleFileHeader loadedHeader;
    private static List<Rule> loadedRules;

    private SmsChecker()
    {
    }

    /**
     * Returns 0 and sets the header, or -1 when the file is missing or has no valid header.
     */
    public static int getRuleFileHeader(Context context, AtomicReference<RuleFileHeader> header, String path)
    {
        synchronized (SmsChecker.class)
        {
            if (!load(path))
                return -1;
            // Copied so callers cannot alter the cached header.
            header.set(new RuleFileHeader(loadedHeader.version, loadedHeader.time));
        }
        return 0;
    }

    /**
     * Checks one SMS against the rules of the file. Returns 0 and sets the verdict, or -1 when the
     * rules can't be read. Without a matching rule the verdict is FINAL_ACTION_NONE.
     */
    public static int checkSms(Context context, SmsInfo sms, AtomicReference<MMatchSysResult> result, String path)
    {
        List<Rule> rules;
        synchronized (SmsChecker.class)
        {
            if (!load(path))
                return -1;
            // Rules are taken under the lock and matched outside it. A reload assigns a new list
            // instead of changing this one, so the reference stays consistent.
            rules = loadedRules;
        }
        // A null address or body is treated as empty text, so only patterns that match empty text
        // can hit it.
        String address = sms.address == null ? "" : sms.address;
        String body = sms.body == null ? "" : sms.body;
        // Insertion-ordered, so each rule type appears once, in the order it was first matched.
        LinkedHashSet<Integer> types = new LinkedHashSet<Integer>();
        Rule top = null;
        Rule pass = null;
        int mark = 0;
        for (Rule rule : rules)
        {
            // find, not matches, so the pattern may hit anywhere in the text.
            if (!rule.pattern.matcher(rule.onAddress ? address : body).find())
                continue;
            types.add(rule.ruleType);
            mark += rule.mark;
            // Keeps the first matching pass rule in file order.
            if (rule.action == MMatchSysResult.FINAL_ACTION_PASS && pass == null)
                pass = rule;
            // The strict comparison keeps the earliest rule among equal top marks; marks 5, 7, 7
            // pick the second rule.
            if (top == null || rule.mark > top.mark)
                top = rule;
        }
        if (top == null)
        {
            result.set(new MMatchSysResult(MMatchSysResult.FINAL_ACTION_NONE, MMatchSysResult.CONTENT_TYPE_NORMAL, 0, 0, new Integer[0]));
            return 0;
        }
        // A matching pass rule (an official sender) outweighs every other rule.
        Rule decider = pass != null ? pass : top;
        // Suppose a charge rule with mark 5 and a pass rule with mark 2 both match. Action,
        // content type and reason then come from the pass rule, and the mark is 7, so isChargeSms
        // returns false.
        result.set(new MMatchSysResult(decider.action, decider.contentType, mark, decider.id, types.toArray(new Integer[types.size()])));
        return 0;
    }

    /**
     * Returns true when the SMS matches a charge rule of the file; the verdict goes to result.
     */
    public static boolean isChargeSms(Context context, SmsInfo sms, AtomicReference<MMatchSysResult> result, String path)
    {
        // The && short-circuits, so result is not read when checkSms failed.
        return checkSms(context, sms, result, path) == 0
            && result.get().contentType == MMatchSysResult.CONTENT_TYPE_CHARGE;
    }

    /**
     * Finds the traffic figure of an operator SMS with the rule. Returns 0 and sets it in KB, or -1
     * when the SMS doesn't follow the rule.
     */
    public static int getNumberEntrance(Context context, SmsInfo sms, MatchRule rule, AtomicReference<Ret> ret)
    {
        if (sms == null || sms.body == null || rule == null || rule.prefix == null || rule.postfix == null)
            return -1;
        // Prefix and postfix are quoted, so they match literally. The figure may be whole or
        // decimal, with optional spaces around it; prefix "used" and postfix "MB" match "used
        // 12.5MB".
        Pattern pattern = Pattern.compile(Pattern.quote(rule.prefix) + "\\s*(\\d+(?:\\.\\d+)?)\\s*" + Pattern.quote(rule.postfix));
        Matcher m = pattern.matcher(sms.body);
        if (!m.find())
            return -1;
        // The group holds only digits and at most one dot, so parsing cannot throw.
        double value = Double.parseDouble(m.group(1));
        // Converts to KB: 12.5 MB becomes 12800, and 1536 B becomes 1.5, which rounds to 2.
        switch (rule.unit)
        {
        case MatchRule.UNIT_B:
            value /= 1024;
            break;
        case MatchRule.UNIT_KB:
            break;
        case MatchRule.UNIT_MB:
            value *= 1024;
            break;
        case MatchRule.UNIT_GB:
            value *= 1024 * 1024;
            break;
        default:
            // An unknown unit returns -1 and leaves ret untouched.
            return -1;
        }
        ret.set(new Ret((int) Math.round(value)));
        return 0;
    }

    /**
     * Synchronized on the class, like the callers' blocks, so entering it from them is reentrant.
     * The cache fields are assigned only after the whole file has parsed, so any failure leaves
     * the previous cache in place.
     */
    private static synchronized boolean load(String path)
    {
        if (path == null)
            return false;
        File file = new File(path);
        if (!file.isFile())
            return false;
        // Same path and unchanged modification time: the cached rules are reused without reading.
        if (path.equals(loadedPath) && file.lastModified() == loadedModified)
            return true;
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try
            {
                // String.valueOf turns a missing first line, as in an empty file, into "null",
                // which then fails the RULESTORE check.
                String[] head = String.valueOf(reader.readLine()).split("\t");
                if (head.length < 3 || !"RULESTORE".equals(head[0]))
                    return false;
                RuleFileHeader header = new RuleFileHeader(Integer.parseInt(head[1].trim()), Long.parseLong(head[2].trim()));
                List<Rule> rules = new ArrayList<Rule>();
                String line;
                while ((line = reader.readLine()) != null)
                {
                    // The limit of 7 keeps tabs inside the pattern as part of the last field.
                    // Lines with fewer fields, blank lines included, are skipped.
                    String[] f = line.split("\t", 7);
                    if (line.startsWith("#") || f.length != 7)
                        continue;
                    // Any field value other than "addr" means the rule matches the body.
                    rules.add(new Rule(Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim()), Integer.parseInt(f[2].trim()),
                        Integer.parseInt(f[3].trim()), Integer.parseInt(f[4].trim()), "addr".equals(f[5].trim()), Pattern.compile(f[6])));
                }
                loadedPath = path;
                loadedModified = file.lastModified();
                loadedHeader = header;
                loadedRules = rules;
                return true;
            }
            finally
            {
                reader.close();
            }
        }
        catch (IOException e)
        {
            return false;
        }
        catch (RuntimeException e)
        {
            // A bad number or regular expression on any line rejects the whole file, not just that
            // line.
            return false;
        }
    }

    /**
     * One parsed rule line; the fields are final, so a loaded list never changes after parsing.
     */
    private static class Rule
    {
        Rule(int id, int ruleType, int contentType, int action, int mark, boolean onAddress, Pattern pattern)
        {
            this.id = id;
            this.ruleType = ruleType;
            this.contentType = contentType;
            this.action = action;
            this.mark = mark;
            this.onAddress = onAddress;
            this.pattern = pattern;
        }

        final int id;
        final int ruleType;
        final int contentType;
        final int action;
        final int mark;
        final boolean onAddress;
        final Pattern pattern;
    }
}
