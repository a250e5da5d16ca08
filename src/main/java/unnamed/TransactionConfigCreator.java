/*
 * Provides the Parcelable.Creator object that TransactionConfig publishes as its CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class TransactionConfigCreator implements Parcelable.Creator {
	@Override
	public final Object[] newArray(int i) {
		return null;
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return null;
	}
}
