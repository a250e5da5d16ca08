/*
 * An interface with one method that lets callers register a PhoneStateListener without knowing
 * which service backs it.
 */
package unnamed;

import android.telephony.PhoneStateListener;

/** Registers phone state listeners with one phone service. */
public interface PhoneStateRegistrar {
    void listen(PhoneStateListener listener, int events);
}
