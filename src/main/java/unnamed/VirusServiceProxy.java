/*
 * Acts as a client-side Binder proxy that sends five kinds of call to a remote service. Each
 * method obtains a request Parcel and a reply Parcel. It writes the TYPE_TRANSACTION_ADAPT_T54
 * value, then the interface token, then its arguments in a fixed order. It then makes a
 * synchronous transact with its own code and rethrows any exception recorded in the reply. Both
 * Parcels are recycled in finally, even when transact throws.
 */
package unnamed;

import com.tencent.tmsecure.entity.PermissionTableItem;

public class VirusServiceProxy  implements android.os.IInterface
{
	/**
	 * remote is the binder every call is sent to, and descriptor is written as each call's
	 * interface token.
	 */
	public VirusServiceProxy(android.os.IBinder remote, String descriptor) {
		interfaceDescriptor = descriptor;
		mRemote = remote;
	}
	String interfaceDescriptor;
	android.os.IBinder mRemote;
	/**
	 * Codes count up from FIRST_CALL_TRANSACTION, and each method sends its own, so a code is what
	 * identifies the call on the wire.
	 */
	static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_setEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_sendConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_reportCounts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_sendPermissionItem = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
	/**
	 * Written as the first int of every request, ahead of the interface token.
	 */
	static final int TYPE_TRANSACTION_ADAPT_T54 = 20100404;
	
	@Override public android.os.IBinder asBinder()
	{
		return mRemote;
	}
	public void registerCallback(RemoteCallback callback) throws android.os.RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInt(TYPE_TRANSACTION_ADAPT_T54);
			_data.writeInterfaceToken(interfaceDescriptor);
			// A null callback is sent as a null binder.
			_data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
			// Flags 0 makes the call wait for the reply, which readException then checks.
			mRemote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	public void setEnabled(boolean enabled) throws android.os.RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInt(TYPE_TRANSACTION_ADAPT_T54);
			_data.writeInterfaceToken(interfaceDescriptor);
			// The boolean is sent as int 1 or 0.
			_data.writeInt(((enabled)?(1):(0)));
			mRemote.transact(TRANSACTION_setEnabled, _data, _reply, 0);
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	public void sendConfig(TransactionConfig cfg) throws android.os.RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInt(TYPE_TRANSACTION_ADAPT_T54);
			_data.writeInterfaceToken(interfaceDescriptor);
			// A leading 1 or 0 marks whether a config follows, so a null config sends only the 0.
			if((cfg!=null)){
				_data.writeInt(1);
				cfg.writeToParcel(_data, 0);
			}
			else{
				_data.writeInt(0);
			}
			mRemote.transact(TRANSACTION_sendConfig, _data, _reply, 0);
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	public void reportCounts(int virusFound, int riskFound, int virusCured) throws android.os.RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInt(TYPE_TRANSACTION_ADAPT_T54);
			_data.writeInterfaceToken(interfaceDescriptor);
			// The three counters are written in parameter order.
			_data.writeInt(virusFound);
			_data.writeInt(riskFound);
			_data.writeInt(virusCured);
			mRemote.transact(TRANSACTION_reportCounts, _data, _reply, 0);
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	public void sendPermissionItem(PermissionTableItem item) throws android.os.RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInt(TYPE_TRANSACTION_ADAPT_T54);
			_data.writeInterfaceToken(interfaceDescriptor);
			// Uses the same null flag as sendConfig, but the item is written field by field as its
			// uid followed by its int array.
			if((item!=null)){
				_data.writeInt(1);
				_data.writeInt(item.mUid);
				_data.writeIntArray(item.mRids);
			}
			else{
				_data.writeInt(0);
			}
			mRemote.transact(TRANSACTION_sendPermissionItem, _data, _reply, 0);
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
