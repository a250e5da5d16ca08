/*
 * Holds a numbered list of named binder transaction codes built by TransactionConfig, and writes
 * it to a parcel as the group id, the entry count, then each name followed by its code.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class TransactionGroup implements Parcelable {
	/** 组代码 */
	private int groupId;
	/** 事务名与事务码列表 */
	private List<Entry> entries;

	TransactionGroup(int groupId, List<Entry> entry) {
		this.groupId = groupId;
		this.entries = entry;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(groupId);
		// The count tells a reader how many pairs follow; a group with two entries writes id, 2,
		// name, code, name, code.
		parcel.writeInt(entries.size());
		for (Entry e : entries) {
			parcel.writeString(e.name);
			parcel.writeInt(e.value);
		}
	}

	/**
	 * 事务名及其事务码
	 */
	public static final class Entry {
		String name;
		int value;

		Entry(String name, int value) {
			this.name = name;
			this.value = value;
		}
	}
}
