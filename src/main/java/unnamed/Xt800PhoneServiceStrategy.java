/*
 * Picks a phone-state registrar by service name. "phone" keeps the base strategy's behaviour, and
 * any other name resolves to a TelephonyManager bound to the active subscription in SIM slot index
 * 1. It returns null when either system service is missing, when no active subscription sits in
 * that slot, or when reading subscriptions throws SecurityException.
 */
package unnamed;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Dual-mode phones (XT800, XT882) that list a second phone service beside "phone" for their
 * second radio: "phone" is the default card, any other phone service the card in the second slot.
 */
public final class Xt800PhoneServiceStrategy extends PhoneServiceStrategy {

    public Xt800PhoneServiceStrategy(Context context) {
        super(context);
    }

    @Override
    public PhoneStateRegistrar createRegistrar(String serviceName) {
        if ("phone".equals(serviceName)) {
            return super.createRegistrar(serviceName);
        }
        TelephonyManager base = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SubscriptionManager subscriptions = (SubscriptionManager) context
                .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (base == null || subscriptions == null) {
            return null;
        }
        try {
            // The list can be null when no SIM is active, and reading it needs phone-state
            // permission, hence the SecurityException catch.
            List<SubscriptionInfo> list = subscriptions.getActiveSubscriptionInfoList();
            if (list != null) {
                for (SubscriptionInfo info : list) {
                    // Slot indices start at 0, so index 1 is the second slot; the first match
                    // found is used.
                    if (info.getSimSlotIndex() == 1) {
                        return forManager(base.createForSubscriptionId(info.getSubscriptionId()));
                    }
                }
            }
        } catch (SecurityException e) {
            Logger.error("Xt800PhoneServiceStrategy", "no access to the SIM cards: " + e);
        }
        return null;
    }
}
