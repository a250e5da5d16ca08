/*
 * Built once per check by SmsChecker.checkSms. With no matching rule it holds FINAL_ACTION_NONE,
 * CONTENT_TYPE_NORMAL, mark 0, reason 0 and an empty type list. Otherwise action, content type and
 * reason come from the deciding rule, while minusMark sums every matched rule, including those
 * that lost. For example, marks 3 and 5 give 8.
 */
package com.tencent.tccdb;

/**
 * Verdict of SmsChecker on one SMS: the action (FINAL_ACTION_*), the content type
 * (CONTENT_TYPE_*), the summed mark of the matched rules, the id of the deciding rule and the
 * types of all matched rules.
 */
public class MMatchSysResult
{

    public MMatchSysResult(int finalAction, int contentType, int minusMark, int actionReason, Integer[] ruleTypeID)
    {
        this.finalAction = finalAction;
        this.contentType = contentType;
        this.minusMark = minusMark;
        this.actionReason = actionReason;
        this.ruleTypeID = ruleTypeID;
    }

    public static final int FINAL_ACTION_PASS = 1;
    public static final int FINAL_ACTION_INTERCEPT = 2;
    public static final int FINAL_ACTION_DOUBT = 3;
    public static final int FINAL_ACTION_NONE = 4;

    public static final int CONTENT_TYPE_NORMAL = 0;
    public static final int CONTENT_TYPE_AD = 1;
    public static final int CONTENT_TYPE_FRAUD = 2;
    public static final int CONTENT_TYPE_CHARGE = 3;

    public int finalAction;
    public int contentType;
    public int minusMark;
    public int actionReason;
    public Integer[] ruleTypeID;
}
