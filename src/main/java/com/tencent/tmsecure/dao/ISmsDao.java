package com.tencent.tmsecure.dao;

/**
 * A store of messages of type T (such as the intercepted or the private messages).
 */
public interface ISmsDao<T> {

    /** Stores the message; returns its row id, or -1 when it was not stored. */
    long insert(T entity);
}
