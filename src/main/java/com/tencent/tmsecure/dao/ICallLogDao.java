package com.tencent.tmsecure.dao;

/**
 * A store of call log entries of type T (such as the intercepted or the private calls).
 */
public interface ICallLogDao<T> {

    /** Stores the entry; returns its row id, or -1 when it was not stored. */
    long insert(T entity);
}
