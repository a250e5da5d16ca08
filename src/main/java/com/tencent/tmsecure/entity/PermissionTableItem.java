/*
 * Data holder pairing one app with its rule ids.
 */
package com.tencent.tmsecure.entity;

/**
 * The permission settings of one app: its uid and one rule id per controlled permission
 * (0xffff where none is set).
 */
public class PermissionTableItem extends BaseEntity {
    /** Controlled permissions: eleven single ones and one group of three. */
    public static final int RID_COUNT = 14;

    public int mUid;
    public String mPackageName;
    /**
     * Starts as RID_COUNT zeros, not 0xffff; its length of 14 equals the eleven single permissions
     * plus the three in the group.
     */
    public int[] mRids = new int[RID_COUNT];

    public PermissionTableItem(int uid, String packageName) {
        mUid = uid;
        mPackageName = packageName;
    }
}
