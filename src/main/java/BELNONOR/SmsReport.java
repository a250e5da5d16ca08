/*
 * Carries a reported SMS as twelve JCE fields, tags 0 to 11 in declaration order. These are int
 * codes, the address and body strings, an Integer list, two long times, an int time and a list of
 * UserActionTime. writeTo always emits the primitives and emits the strings and lists only when
 * they are non-null. readFrom reads the tags in the same ascending order, keeping the current
 * value of any absent tag, and decodes the two lists through static templates shared by all
 * instances.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * A reported SMS (request "vecSmsReport" of reportSms): the filter's verdict and reasons, the
 * message, block times and the user's later actions.
 */
public final class SmsReport extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static ArrayList<Integer> cache_ruleTypes;
    /**
     * Template for tag 11, holding one default UserActionTime once the first read has built it.
     */
    static ArrayList<UserActionTime> cache_userActions;
    public int finalAction = 0;
    public int minusMark = 0;
    public String address = "";
    public String body = "";
    public int smsType = 0;
    public int contentType = 0;
    public int actionReason = 0;
    /**
     * Both lists start null, while address and body start as non-null empty strings. A default
     * report therefore encodes tags 0 to 6 and 8 to 10, skipping 7 and 11.
     */
    public ArrayList<Integer> ruleTypes = null;
    public long blockTime = 0;
    public long unblockTime = 0;
    public int time = 0;
    public ArrayList<UserActionTime> userActions = null;

    /**
     * Through the setters the initializers give zeros, two empty strings and two null lists. This
     * is the same state an empty stream leaves after readFrom.
     */
    public SmsReport() {
        setFinalAction(this.finalAction);
        setMinusMark(this.minusMark);
        setAddress(this.address);
        setBody(this.body);
        setSmsType(this.smsType);
        setContentType(this.contentType);
        setActionReason(this.actionReason);
        setRuleTypes(this.ruleTypes);
        setBlockTime(this.blockTime);
        setUnblockTime(this.unblockTime);
        setTime(this.time);
        setUserActions(this.userActions);
    }

    /**
     * Arguments run in tag order 0 to 11. The lists are stored as the given references, so later
     * changes to them show in this report.
     */
    public SmsReport(int finalAction, int minusMark, String address, String body, int smsType, int contentType, int actionReason, ArrayList<Integer> ruleTypes, long blockTime, long unblockTime, int time, ArrayList<UserActionTime> userActions) {
        setFinalAction(finalAction);
        setMinusMark(minusMark);
        setAddress(address);
        setBody(body);
        setSmsType(smsType);
        setContentType(contentType);
        setActionReason(actionReason);
        setRuleTypes(ruleTypes);
        setBlockTime(blockTime);
        setUnblockTime(unblockTime);
        setTime(time);
        setUserActions(userActions);
    }

    public final String className() {
        return "BELNONOR.SmsReport";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getFinalAction() {
        return this.finalAction;
    }

    public final void setFinalAction(int finalAction) {
        this.finalAction = finalAction;
    }

    public final int getMinusMark() {
        return this.minusMark;
    }

    public final void setMinusMark(int minusMark) {
        this.minusMark = minusMark;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getBody() {
        return this.body;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final int getSmsType() {
        return this.smsType;
    }

    public final void setSmsType(int smsType) {
        this.smsType = smsType;
    }

    public final int getContentType() {
        return this.contentType;
    }

    public final void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public final int getActionReason() {
        return this.actionReason;
    }

    public final void setActionReason(int actionReason) {
        this.actionReason = actionReason;
    }

    public final ArrayList<Integer> getRuleTypes() {
        return this.ruleTypes;
    }

    public final void setRuleTypes(ArrayList<Integer> ruleTypes) {
        this.ruleTypes = ruleTypes;
    }

    public final long getBlockTime() {
        return this.blockTime;
    }

    public final void setBlockTime(long blockTime) {
        this.blockTime = blockTime;
    }

    public final long getUnblockTime() {
        return this.unblockTime;
    }

    public final void setUnblockTime(long unblockTime) {
        this.unblockTime = unblockTime;
    }

    public final int getTime() {
        return this.time;
    }

    public final void setTime(int time) {
        this.time = time;
    }

    public final ArrayList<UserActionTime> getUserActions() {
        return this.userActions;
    }

    public final void setUserActions(ArrayList<UserActionTime> userActions) {
        this.userActions = userActions;
    }

    /**
     * Tag numbers here and in readFrom must match pairwise. A reader places each value by its tag,
     * so shifting one number would land its value in another field.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.finalAction, 0);
        _os.write(this.minusMark, 1);
        if (this.address != null) {
            _os.write(this.address, 2);
        }
        if (this.body != null) {
            _os.write(this.body, 3);
        }
        // The int codes at tags 4 to 6 and the times at 8 to 10 are always written. A report with
        // all of them at 0 still carries those tags.
        _os.write(this.smsType, 4);
        _os.write(this.contentType, 5);
        _os.write(this.actionReason, 6);
        // A null ruleTypes is left out, but an empty list is not null and so is written.
        if (this.ruleTypes != null) {
            _os.write(this.ruleTypes, 7);
        }
        _os.write(this.blockTime, 8);
        _os.write(this.unblockTime, 9);
        _os.write(this.time, 10);
        if (this.userActions != null) {
            _os.write(this.userActions, 11);
        }
    }

    /**
     * Fields are read in tag order 0 to 11, the same order writeTo wrote them.
     */
    public final void readFrom(JceInputStream _is) {
        setFinalAction(_is.read(this.finalAction, 0, false));
        setMinusMark(_is.read(this.minusMark, 1, false));
        setAddress(_is.read(this.address, 2, false));
        setBody(_is.read(this.body, 3, false));
        setSmsType(_is.read(this.smsType, 4, false));
        setContentType(_is.read(this.contentType, 5, false));
        setActionReason(_is.read(this.actionReason, 6, false));
        if (cache_ruleTypes == null) {
            cache_ruleTypes = new ArrayList<Integer>();
            cache_ruleTypes.add(Integer.valueOf(0));
        }
        // For example, a stream whose tag 7 holds [3, 5] yields a new list that replaces
        // ruleTypes. Without tag 7 the template comes back, and ruleTypes keeps its old value.
        ArrayList<Integer> ruleTypes = _is.read(cache_ruleTypes, 7, false);
        if (ruleTypes != cache_ruleTypes) {
            setRuleTypes(ruleTypes);
        }
        setBlockTime(_is.read(this.blockTime, 8, false));
        setUnblockTime(_is.read(this.unblockTime, 9, false));
        setTime(_is.read(this.time, 10, false));
        // Built lazily like cache_ruleTypes but kept separate, because a template's element
        // decides what the reader creates for tag 11.
        if (cache_userActions == null) {
            cache_userActions = new ArrayList<UserActionTime>();
            cache_userActions.add(new UserActionTime());
        }
        ArrayList<UserActionTime> userActions = _is.read(cache_userActions, 11, false);
        // The check uses identity, not equals, so a decoded list that merely equals the template
        // is still stored.
        if (userActions != cache_userActions) {
            setUserActions(userActions);
        }
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.finalAction, "finalAction");
        _ds.display(this.minusMark, "minusMark");
        _ds.display(this.address, "address");
        _ds.display(this.body, "body");
        _ds.display(this.smsType, "smsType");
        _ds.display(this.contentType, "contentType");
        _ds.display(this.actionReason, "actionReason");
        _ds.display(this.ruleTypes, "ruleTypes");
        _ds.display(this.blockTime, "blockTime");
        _ds.display(this.unblockTime, "unblockTime");
        _ds.display(this.time, "time");
        _ds.display(this.userActions, "userActions");
    }

    /**
     * Compares all twelve fields through JceUtil in tag order, stopping at the first mismatch.
     */
    public final boolean equals(Object o) {
        SmsReport smsReport = (SmsReport) o;
        return JceUtil.equals(this.finalAction, smsReport.finalAction)
                && JceUtil.equals(this.minusMark, smsReport.minusMark)
                && JceUtil.equals(this.address, smsReport.address)
                && JceUtil.equals(this.body, smsReport.body)
                && JceUtil.equals(this.smsType, smsReport.smsType)
                && JceUtil.equals(this.contentType, smsReport.contentType)
                && JceUtil.equals(this.actionReason, smsReport.actionReason)
                && JceUtil.equals(this.ruleTypes, smsReport.ruleTypes)
                && JceUtil.equals(this.blockTime, smsReport.blockTime)
                && JceUtil.equals(this.unblockTime, smsReport.unblockTime)
                && JceUtil.equals(this.time, smsReport.time)
                && JceUtil.equals(this.userActions, smsReport.userActions);
    }
}
