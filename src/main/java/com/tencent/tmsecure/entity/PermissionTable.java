/*
 * Holds the whole permission setup to be written to a Parcel: three network flags, then every
 * app's item.
 */
package com.tencent.tmsecure.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission settings of all controlled apps and the network rules (Wi-Fi, default network,
 * str network), written to a parcel as the three rules, the item count, then each item's uid and
 * rule ids.
 */
public class PermissionTable extends BaseEntity implements Parcelable {
    /**
     * Final reference, so the list object never changes, though its contents may.
     */
    public final List<PermissionTableItem> mItems = new ArrayList<PermissionTableItem>();
    public int wifiFlag;
    public int defaultNetworkFlag;
    public int strNetworkFlag;

    /**
     * Copies the list's elements, so later changes to items leave the table alone, though the
     * items themselves are shared; null gives an empty table.
     */
    public PermissionTable(List<PermissionTableItem> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(wifiFlag);
        parcel.writeInt(defaultNetworkFlag);
        parcel.writeInt(strNetworkFlag);
        parcel.writeInt(mItems.size());
        for (PermissionTableItem item : mItems) {
            parcel.writeInt(item.mUid);
            // writeIntArray writes the length before the ints, so each item takes 1 + 1 +
            // RID_COUNT ints; a null array writes only length -1.
            parcel.writeIntArray(item.mRids);
        }
    }
}
