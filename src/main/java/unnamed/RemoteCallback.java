/*
 * Binder interface with one call, onRequest. Stub is the receiving side: asInterface returns the
 * object itself within the same process and a Proxy otherwise. Proxy writes a parcel that
 * onTransact reads in the same order: the int TYPE_TRANSACTION_ADAPT_T54, the interface token, a
 * presence flag of 0 or 1, then the info. The reply holds an exception header followed by the int
 * result.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.tmsecure.entity.PermissionRequestInfo;

/**
 * The binder callback the permission service calls with each permission request. Like
 * VirusServiceProxy's calls, every call writes TYPE_TRANSACTION_ADAPT_T54 before the interface
 * token.
 */
public interface RemoteCallback extends IInterface {
    String DESCRIPTOR = "unnamed.RemoteCallback";
    int TRANSACTION_onRequest = IBinder.FIRST_CALL_TRANSACTION;
    /**
     * Both sides must agree on this leading int: Proxy writes it and Stub reads and discards it
     * before checking the token.
     */
    int TYPE_TRANSACTION_ADAPT_T54 = 20100404;

    /** Handles one request; returns the decision for a synchronous one, else 0. */
    int onRequest(PermissionRequestInfo info) throws RemoteException;

    abstract class Stub extends Binder implements RemoteCallback {

        public Stub() {
            // attachInterface makes queryLocalInterface return this object inside the same
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Within the same process the object is used directly and nothing is parceled.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteCallback) {
                return (RemoteCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is answered with the descriptor so callers can check which
            // interface they reached.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onRequest) {
                // Skips the leading int; without this, enforceInterface would read it in place of
                // the token and fail.
                data.readInt();
                data.enforceInterface(DESCRIPTOR);
                // A presence flag of 0 passes null to onRequest.
                PermissionRequestInfo info = data.readInt() != 0 ? PermissionRequestInfo.CREATOR.createFromParcel(data) : null;
                int result = onRequest(info);
                // The exception header comes before the result, matching Proxy's readException and
                // then readInt.
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements RemoteCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int onRequest(PermissionRequestInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInt(TYPE_TRANSACTION_ADAPT_T54);
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make the call synchronous, so it waits for the reply.
                    this.remote.transact(TRANSACTION_onRequest, data, reply, 0);
                    // Rethrows an exception written by the other side before the result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
