/*
 * Calls the system telephony service directly over Binder, writing the interface token into a
 * request Parcel and reading the reply. Each method throws SecurityException when the lookup
 * returns null, rethrows remote errors through readException, and recycles both Parcels in
 * finally.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;


public final class TelephonyRemote {

    public final boolean isRadioOn() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean isRadioOpen = false;

        try {
            data.writeInterfaceToken("com.android.internal.telephony.ITelephony");
            IBinder phoneService = android.os.ServiceManager.getService(Context.TELEPHONY_SERVICE);

            if (phoneService == null) {
                throw new SecurityException();
            }
            // The transaction code must match the remote interface's method numbering. Flag 0
            // makes the call synchronous, so the reply is filled before transact returns.
            phoneService.transact(5, data, reply, 0);
            reply.readException();

            // Any nonzero int in the reply means true.
            isRadioOpen = reply.readInt() != 0 ? true : false;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return isRadioOpen;
    }

    public final void endCall() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.android.internal.telephony.ITelephony");
            IBinder phone = android.os.ServiceManager.getService(Context.TELEPHONY_SERVICE);

            if (phone == null) {
                throw new SecurityException();
            }
            phone.transact(13, data, reply, 0);
            reply.readException();
            
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
