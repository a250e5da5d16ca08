/*
 * Sends a text message through the SmsManager tied to one subscription id rather than the default
 * one.
 */
package unnamed;

import android.app.PendingIntent;
import android.telephony.SmsManager;

public final class SubscriptionSmsSender {

	/**
	 * Sends through the SmsManager of the given subscription. Returns true once the send call is
	 * made, not when the message is delivered.
	 */
	public final boolean sendSms(int subscription, String destination, String serviceCenter, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		// The send status and the delivery status arrive later through sentIntent and
		// deliveryIntent.
		SmsManager.getSmsManagerForSubscriptionId(subscription).sendTextMessage(destination, serviceCenter, text, sentIntent, deliveryIntent);
		return true;
	}
	
}
