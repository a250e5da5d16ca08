/*
 * Parcelable record, so a request can travel in a Parcel between processes. The private
 * constructor and writeToParcel handle the three ints in the same order: mUid, mRequestCode,
 * mState.
 */
package com.tencent.tmsecure.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A permission request of an app, asked of the user: the app's uid, the permission's request
 * code and the state (0 and 1 answered later, 2 answered at once).
 */
public class PermissionRequestInfo extends BaseEntity implements Parcelable {
    public int mUid;
    public int mRequestCode;
    public int mState;

    public PermissionRequestInfo() {}

    /**
     * Must read in exactly the order writeToParcel writes; changing one order without the other
     * mixes up the fields.
     */
    private PermissionRequestInfo(Parcel in) {
        mUid = in.readInt();
        mRequestCode = in.readInt();
        mState = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mUid);
        parcel.writeInt(mRequestCode);
        parcel.writeInt(mState);
    }

    /**
     * Parcel finds this creator by the public static name CREATOR to rebuild objects; newArray
     * only allocates an empty array.
     */
    public static final Parcelable.Creator<PermissionRequestInfo> CREATOR =
            new Parcelable.Creator<PermissionRequestInfo>() {
                @Override
                public PermissionRequestInfo createFromParcel(Parcel in) {
                    return new PermissionRequestInfo(in);
                }

                @Override
                public PermissionRequestInfo[] newArray(int size) {
                    return new PermissionRequestInfo[size];
                }
            };
}
