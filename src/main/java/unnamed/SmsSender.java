/*
 * There are two routes. sendSms with a number and body sends silently through SmsManager and
 * returns success as a boolean. The Context overloads build an ACTION_SENDTO intent and leave the
 * sending to the user's SMS app. Each send overload runs the same code as the matching sendSms
 * one, and buildValues turns an SmsItem into provider-style columns.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import java.util.ArrayList;

/**
 * Sends SMS: directly through the SMS manager, or by opening the SMS editor for the user.
 */
public final class SmsSender {

    private SmsSender() {
    }

    /** Sends the text to the number at once; texts over 70 characters go in several parts. */
    public static void send(String number, String body) {
        // The send result is dropped; call sendSms to learn of a failure.
        sendSms(number, body, null);
    }

    public static boolean sendSms(String number, String body) {
        return sendSms(number, body, null);
    }

    /**
     * Sends the text at once; sentIntent (may be null) is fired when the last part is sent.
     * Returns false when there is no number or text, or the send fails.
     */
    public static boolean sendSms(String number, String body, PendingIntent sentIntent) {
        // A null or empty number or text is refused before SmsManager is touched.
        if (number == null || number.length() == 0 || body == null || body.length() == 0) {
            return false;
        }
        try {
            SmsManager manager = SmsManager.getDefault();
            // A text of one message (70 characters, as SmsSendClickListener counts) goes whole.
            if (body.length() <= 70) {
                manager.sendTextMessage(number, null, body, sentIntent, null);
                return true;
            }
            ArrayList<String> parts = manager.divideMessage(body);
            ArrayList<PendingIntent> sentIntents = null;
            if (sentIntent != null) {
                sentIntents = new ArrayList<PendingIntent>();
                for (int i = 0; i < parts.size(); i++) {
                    // Only the last part carries sentIntent: with 3 parts the list is null, null,
                    // sentIntent, so it fires once for the whole text.
                    sentIntents.add(i == parts.size() - 1 ? sentIntent : null);
                }
            }
            manager.sendMultipartTextMessage(number, null, parts, sentIntents, null);
            return true;
        } catch (Exception e) {
            // Any exception while sending, including a denied permission, is returned as false.
            return false;
        }
    }

    /** Opens the SMS editor addressed to the number. */
    public static void send(Context context, String number) {
        sendSms(context, number, null);
    }

    public static void sendSms(Context context, String number) {
        sendSms(context, number, null);
    }

    /** Opens the SMS editor with the number (may be null) and the text (may be null) filled in. */
    public static void send(Context context, String number, String body) {
        sendSms(context, number, body);
    }

    public static void sendSms(Context context, String number, String body) {
        // A null number gives a bare smsto: URI, which opens the editor with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number == null ? "" : number)));
        if (body != null) {
            intent.putExtra("sms_body", body);
        }
        // NEW_TASK lets a context that is not an activity, such as a service, start the editor.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A message as a row: address, body, date (ms) and type, with its id when withId is set. */
    public static ContentValues buildValues(SmsItem sms, boolean withId) {
        ContentValues values = new ContentValues();
        if (withId) {
            values.put("id", sms.id);
        }
        values.put("address", sms.getAddress());
        values.put("body", sms.body);
        // A null date is stored as 0 rather than left out.
        values.put("date", sms.date == null ? 0L : sms.date.getTime());
        values.put("type", sms.type);
        return values;
    }
}
