/*
 * An abstract AccountStore base with two static factories. create returns a legacy or a new
 * contacts provider store, and asInterface turns a binder into a VirusServiceProxy. getPassword
 * returns null and release does nothing unless a subclass overrides them.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ServiceStub implements AccountStore {

    protected ServiceStub(Context context) {
        context.getContentResolver();
    }

    public ServiceStub() {
    }

    public static AccountStore create(Context context) {
        AccountStore lockBoxStore = null;

        // The store type is chosen again on every call, from the current value of
        // AppContextHolder.useNewService.
        if (!AppContextHolder.useNewService()) {
            lockBoxStore = new ContactsProviderLegacy(context);
        } else {
            lockBoxStore = ContactsProviderNew.newInstance(context);
        }

        return lockBoxStore;
    }

    public static VirusServiceProxy asInterface(IBinder obj, String name) {
        VirusServiceProxy serviceProxy = null;
        // A null binder gives null.
        if (obj != null) {
            IInterface iface = obj.queryLocalInterface(name);
            // A local interface of the right type is returned as it is. Otherwise, including when
            // none is registered under the name, the binder is wrapped in a new proxy.
            if (iface == null || !(iface instanceof VirusServiceProxy)) {
                serviceProxy = new VirusServiceProxy(obj, name);
            } else {
                serviceProxy = (VirusServiceProxy) iface;
            }
        }
        return serviceProxy;
    }

    @Override
    public String getPassword(String s) {
        return null;
    }

    public void release() {
    }
}
