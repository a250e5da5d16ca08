package com.tencent.tmsecure.dao;

/**
 * A number list of the interception engine (black list, white list, private contacts).
 */
public interface IContactDao<T> {

    /** Whether the number is in the list. */
    boolean contains(String phoneNumber);

    /**
     * Whether the number is in the list for one kind of traffic: type 0 calls, type 1 messages.
     */
    boolean contains(String phoneNumber, int type);
}
