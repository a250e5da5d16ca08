/*
 * Input to SmsChecker.getNumberEntrance, which matches prefix and postfix literally and converts
 * the number between them from unit to KB. That method does not read type.
 */
package com.tencent.tccdb;

/**
 * An operator traffic-SMS template: the number that follows prefix and precedes postfix is the
 * traffic, in the given unit (UNIT_*). The type tells used from left traffic.
 */
public class MatchRule
{

    public MatchRule(int unit, int type, String prefix, String postfix)
    {
        this.unit = unit;
        this.type = type;
        this.prefix = prefix;
        this.postfix = postfix;
    }

    public static final int UNIT_B = 0;
    public static final int UNIT_KB = 1;
    public static final int UNIT_MB = 2;
    public static final int UNIT_GB = 3;

    public int unit;
    public int type;
    public String prefix;
    public String postfix;
}
