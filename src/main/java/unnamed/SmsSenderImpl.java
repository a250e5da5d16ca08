/*
 * Sends a text message through the platform's default SmsManager, which is obtained once at
 * construction.
 */
package unnamed;

import android.app.PendingIntent;
import android.telephony.gsm.SmsManager;

public final class SmsSenderImpl
{
	private SmsManager smsManager;
	
	public SmsSenderImpl()
	{
		this.smsManager = SmsManager.getDefault();
	}
	
	/**
	 * arg is not used. The result is true whenever sendTextMessage returns without throwing, so
	 * send outcomes arrive only through the PendingIntents.
	 */
	public boolean send(int arg, String dstId, String msg, String header, PendingIntent intent1, PendingIntent intent2)
	{
		smsManager.sendTextMessage(dstId, msg, header, intent1, intent2);
		return true;
	}
}
