package com.tencent.tmsecure.dao;

import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.SmsEntity;

/**
 * The phone's own records as the interception engine sees them: its call log, its message inbox
 * and its contacts.
 */
public abstract class AbstractSysDao {

    /** The newest entry of the system call log, or null. */
    public abstract CallLogEntity getLastCallLog();

    /** Deletes the entry from the system call log. */
    public abstract boolean remove(CallLogEntity entity);

    /** Deletes the message from the system inbox. */
    public abstract boolean remove(SmsEntity entity);

    /** Whether the number is one of the phone's contacts. */
    public abstract boolean contains(String phoneNumber);
}
