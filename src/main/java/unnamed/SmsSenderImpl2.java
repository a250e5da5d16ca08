package unnamed;

import android.app.PendingIntent;
import android.os.RemoteException;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;

public final class SmsSenderImpl2 implements NotificationCallback {

	private SmsManager smsManager = SmsManager.getDefault();

	/**
	 * Returns true once the send call is made, not when the message is delivered. With no
	 * per-subscription service it falls back to the default SmsManager; a RemoteException returns
	 * false.
	 */
	@Override
	public final boolean sendSms(int subscription, String destination, String serviceCenter, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		boolean success = false;
		ISms smsService = SmsServiceHolder.getInstance().getSms(subscription);
		if (smsService == null) {
			smsManager.sendTextMessage(destination, serviceCenter, text, sentIntent, deliveryIntent);
			success = true;
		} else {
			try {
				smsService.sendText(destination, serviceCenter, text, sentIntent, deliveryIntent);
				success = true;
			} catch (RemoteException ignored) {}
		}
		return success;
	}
	
}
