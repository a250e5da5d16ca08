/*
 * Public-field record of one day's traffic, ordered by its start date.
 */
package com.tencent.tmsecure.entity;

import java.util.Date;

/**
 * Traffic of one day (from start_date) and of its month, in bytes; the wifi times in
 * milliseconds. Sorts by start_date.
 */
public class NetworkInfoEntity extends BaseEntity implements Comparable<NetworkInfoEntity> {
    public Date start_date;
    public long gprs_total;
    public long gprs_used_for_day;
    public long gprs_used_for_month;
    public long gprs_retial_for_month;
    public long wifi_used_for_day;
    public long wifi_used_for_month;
    public long wifi_usedTime_for_day;
    public long wifi_usedTime_for_month;

    /**
     * A null start_date counts as time 0 and so sorts first; a null other throws
     * NullPointerException. Comparing instead of subtracting avoids the overflow of turning a long
     * difference into an int.
     */
    @Override
    public int compareTo(NetworkInfoEntity other) {
        long a = start_date == null ? 0 : start_date.getTime();
        long b = other.start_date == null ? 0 : other.start_date.getTime();
        return a < b ? -1 : (a == b ? 0 : 1);
    }
}
