/*
 * Defines the binder interface of the firewall service and the client side that calls it.
 * Stub.asInterface turns an IBinder into a NetworkFirewallService, and Proxy packs each call into
 * a Parcel and sends it with transact. The caller and the service must agree on the descriptor
 * token, the transaction codes and the argument order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface NetworkFirewallService extends IInterface {
	void setRule(String paramString, boolean paramBoolean) throws RemoteException;

	void setRules(List<String> paramList, boolean paramBoolean)
			throws RemoteException;

	final class Proxy implements NetworkFirewallService {
		private IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public final void setRule(String ip, boolean action) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				// The layout is the interface token, then the rule string, then the flag as 1 or
				// 0; code 1 selects setRule, and flags 0 makes the call wait for the reply.
				data.writeInterfaceToken(Stub.DESCRIPTOR);
				data.writeString(ip);
				data.writeInt(action ? 1 : 0);
				remote.transact(1, data, reply, 0);
				// Rethrows an exception that the remote side wrote into the reply; the finally
				// block recycles both parcels even when this throws.
				reply.readException();
			} finally {
				reply.recycle();
				data.recycle();
			}
		}

		@Override
		public final void setRules(List<String> ips, boolean action)
				throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(Stub.DESCRIPTOR);
				data.writeStringList(ips);
				data.writeInt(action ? 1 : 0);
				// Same layout as setRule, but with a string list and code 2.
				remote.transact(2, data, reply, 0);
				reply.readException();
			} finally {
				reply.recycle();
				data.recycle();
			}
		}

		@Override
		public final IBinder asBinder() {
			return remote;
		}
	}

	public static abstract class Stub extends Binder implements
			NetworkFirewallService {
		private static final String DESCRIPTOR = "com.tencent.tmsecure.service.manager.permission.INetworkFirewallNativeService";

		private Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static NetworkFirewallService asInterface(IBinder obj) {
			if (obj == null)
				return null;
			// A binder in this process gives its local object directly; any other binder gets a
			// new Proxy.
			IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
			if ((iInterface != null)
					&& (iInterface instanceof NetworkFirewallService))
				return (NetworkFirewallService) iInterface;
			return new Proxy(obj);
		}
	}
}
