/*
 * Public-field record of one call log row, adding id, type, date and duration to what
 * TelephonyEntity holds.
 */
package com.tencent.tmsecure.entity;

import java.util.Date;

/**
 * A call log entry. type is the call log type (1 incoming, 2 outgoing, 3 missed); duration is
 * the call log's duration value.
 */
public class CallLogEntity extends TelephonyEntity {
    public int id;
    public int type;
    public Date date;
    public long duration;
}
