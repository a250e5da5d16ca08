/*
 * Plain holder the dialer reads on every conversion. IPDialer.initIPDialer fills it with mode 0,
 * the operator's first file prefix and empty strings. setConfig rejects modes outside 0 to 2.
 */
package com.tencent.tccdb;

/**
 * Settings of the IP dialer. iUseIPnumStyle: 0 only numbers outside the own city, 1 every long
 * number, 2 off (the modes IpCallSettings keeps). iDefaultIPNums lists prefixes by operator ("1:12593,17951,;2:..."), areas are
 * "province city", iNotUseIPNums is "number[name],...".
 */
public class IPConfigSet
{

    public static final int STYLE_LONG_DISTANCE = 0;
    public static final int STYLE_ALWAYS = 1;
    public static final int STYLE_OFF = 2;

    public int iUseIPnumStyle;
    public String iIPnum;
    public String iMyNumLocation;
    public String iDefaultIPNums;
    public String iNotUseIPAreas;
    public String iNotUseIPNums;
    public String iSelfdefIPNum;
    public String iMSelfdefIPNum;
}
