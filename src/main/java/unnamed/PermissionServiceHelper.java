/*
 * Lazily created singleton wrapping a TelephonyRemote; building it reports once through
 * ActionReporter. connect() calls isRadioOn and, below API level 9, endCall, logging and
 * swallowing remote and security failures so the caller never sees them.
 */
package unnamed;

import android.os.Build;
import android.os.DeadObjectException;
import android.os.RemoteException;

public final class PermissionServiceHelper {

    private static PermissionServiceHelper instance = null;

    private TelephonyRemote service = null;

    private PermissionServiceHelper() {
        ActionReporter.report();

        service = new TelephonyRemote();
    }

    public static PermissionServiceHelper getInstance() {
        if (instance == null) {
            instance = new PermissionServiceHelper();
        }
        return instance;
    }

    public final void connect() {

        try {
            this.service.isRadioOn();

            // Build.VERSION.SDK is the API level as a string, so it is parsed: "8" runs endCall,
            // "9" skips it.
            if (new Integer(Build.VERSION.SDK).intValue() < 9) {
                try {
                    this.service.endCall();
                } catch (RemoteException error) {
                    error.printStackTrace();
                }
            }
        } catch (DeadObjectException error) {
            error.printStackTrace();
        } catch (RemoteException error) {
            error.printStackTrace();
        } catch (SecurityException error) {
            error.printStackTrace();
        }
    }
}
