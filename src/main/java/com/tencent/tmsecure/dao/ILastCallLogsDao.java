/*
 * Interface for looking up and recording the numbers of recent calls that interception has seen.
 */
package com.tencent.tmsecure.dao;

import com.tencent.tmsecure.entity.CallLogEntity;

/**
 * The numbers of recent calls that interception has seen.
 */
public interface ILastCallLogsDao {

    boolean contains(String phoneNumber);

    /** Records the call. */
    void update(CallLogEntity entity);
}
