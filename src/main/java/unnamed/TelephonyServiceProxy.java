/*
 * Places a call through a named telephony binder looked up in ServiceManager. When the binder is
 * absent or the call throws, it falls back to a system ACTION_CALL intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.ServiceManager;

import com.android.internal.telephony.ITelephony;
import com.tencent.tmsecure.service.TMSApplication;

/**
 * One phone service from "service list", by name: places calls through that service (that SIM).
 * When the service can't be reached, the call goes through the system's call screen.
 */
public final class TelephonyServiceProxy {
    public final String serviceName;

    public TelephonyServiceProxy(String serviceName) {
        this.serviceName = serviceName;
    }

    private ITelephony getTelephony() {
        IBinder binder = ServiceManager.getService(this.serviceName);
        // A null binder means nothing is registered under that name; call then takes the intent
        // path without logging.
        return binder == null ? null : ITelephony.Stub.asInterface(binder);
    }

    /** Calls the number (or tel: url). */
    public void call(String number) {
        Context context = TMSApplication.getApplicaionContext();
        // Both "tel:123" and "123" become "123", which goes to the binder as is and is encoded
        // back into a tel: URI for the fallback.
        String plain = number.startsWith("tel:") ? number.substring(4) : number;
        try {
            ITelephony telephony = getTelephony();
            if (telephony != null) {
                telephony.call(context.getPackageName(), plain);
                return;
            }
        } catch (Exception e) {
            Logger.error("TelephonyServiceProxy", "call through " + this.serviceName + " failed: " + e);
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(plain)));
        // The context is the application context, not an activity, so the call screen must start
        // in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
