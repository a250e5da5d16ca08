/*
 * Maps a phone service name to a registrar. "phone" goes to the base class. Any other name becomes
 * a SIM slot index taken from its digits, the active subscription in that slot is looked up, and a
 * TelephonyManager bound to that subscription is passed to forManager. Each failure along the way
 * returns null.
 */
package unnamed;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Dual-SIM phones that list one phone service per card ("phone", "phone2", ...): the n-th
 * service is the card in SIM slot n-1, reached through that card's TelephonyManager.
 */
public final class I909PhoneServiceStrategy extends PhoneServiceStrategy {
    public I909PhoneServiceStrategy(Context context) {
        super(context);
    }

    @Override
    public PhoneStateRegistrar createRegistrar(String serviceName) {
        if ("phone".equals(serviceName)) {
            return super.createRegistrar(serviceName);
        }
        // All non-digits are stripped, so "phone2" gives "2" and slot 1; a name with no digits
        // gives null.
        String digits = serviceName.replaceAll("\\D", "");
        if (digits.length() == 0) {
            return null;
        }
        // "phone0" gives slot -1, which matches no card, so the result is null. More digits than
        // an int holds make parseInt throw NumberFormatException, which is not caught here.
        int slot = Integer.parseInt(digits) - 1;
        TelephonyManager base = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SubscriptionManager subscriptions = (SubscriptionManager) context
                .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (base == null || subscriptions == null) {
            return null;
        }
        try {
            // Needs phone-state permission, hence the SecurityException catch; the list is null
            // when no card is active.
            List<SubscriptionInfo> list = subscriptions.getActiveSubscriptionInfoList();
            if (list != null) {
                for (SubscriptionInfo info : list) {
                    if (info.getSimSlotIndex() == slot) {
                        return forManager(base.createForSubscriptionId(info.getSubscriptionId()));
                    }
                }
            }
        } catch (SecurityException e) {
            Logger.error("I909PhoneServiceStrategy", "no access to the SIM cards: " + e);
        }
        return null;
    }
}
