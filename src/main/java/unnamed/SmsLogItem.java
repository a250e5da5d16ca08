/*
 * Plain mutable record whose fields are set directly. toSmsReport turns one into the BELNONOR
 * SmsReport entity, copying its lists rather than sharing them.
 */
package unnamed;

import BELNONOR.SmsReport;
import BELNONOR.UserActionTime;

import java.util.ArrayList;

/**
 * A kept record of one filtered SMS for the SMS report: the filter's verdict (action, content
 * type, mark, deciding rule, rule types), the message, when it was blocked or let through, and the
 * user's later actions on it.
 */
public final class SmsLogItem {
    /** Row id in the report cache; -1 or 0 for a record not stored yet. */
    public int id;
    public String key;
    public int finalAction;
    /** Time the record was made, in seconds. */
    public int time;
    public int minusMark;
    public String address;
    public String body;
    public int smsType;
    public int contentType;
    public int actionReason;
    public ArrayList<Integer> ruleTypes = new ArrayList<Integer>();
    /** SMS date in ms when the message was blocked, else 0. */
    public long blockTime;
    /** SMS date in ms when the message was let through, else 0. */
    public long unblockTime;
    public ArrayList<UserActionTime> userActions = new ArrayList<UserActionTime>();

    public static SmsReport toSmsReport(SmsLogItem item) {
        // Null lists become empty ones and non-null lists are copied, so later changes to the item
        // do not reach the report.
        ArrayList<Integer> ruleTypes = item.ruleTypes == null ? new ArrayList<Integer>() : new ArrayList<Integer>(item.ruleTypes);
        ArrayList<UserActionTime> actions = item.userActions == null ? new ArrayList<UserActionTime>()
                : new ArrayList<UserActionTime>(item.userActions);
        // A null address or body is passed as an empty string, so the report never holds null
        // text.
        return new SmsReport(item.finalAction, item.minusMark, item.address == null ? "" : item.address,
                item.body == null ? "" : item.body, item.smsType, item.contentType, item.actionReason, ruleTypes,
                item.blockTime, item.unblockTime, item.time, actions);
    }
}
