/*
 * Public-field record adding an id and a type to TelephonyEntity.
 */
package com.tencent.tmsecure.entity;

/**
 * A contact or list entry of a number; type tells what the entry is for.
 */
public class ContactEntity extends TelephonyEntity {
    public int id;
    public int type;
}
