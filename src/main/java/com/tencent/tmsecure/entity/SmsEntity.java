/*
 * Public-field record of one message, adding body, date, box, kind, three read flags and push data
 * to TelephonyEntity.
 */
package com.tencent.tmsecure.entity;

import java.util.Date;

/**
 * A message. type is the box (1 received, 2 sent), smsType the kind (0 SMS, 2 WAP push); the read
 * flags are 0 for unread: readState in the app's store, interceptRead for the interception list,
 * systemRead in the system's inbox. parts holds the raw data of a pushed message, null otherwise.
 */
public class SmsEntity extends TelephonyEntity {
    public int id;
    public String body;
    public Date date;
    public int type;
    public int smsType;
    public int readState;
    public int interceptRead;
    public int systemRead;
    public byte[] parts;

    /**
     * Plain accessors over the public body field, so both ways of access reach the same value.
     */
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
