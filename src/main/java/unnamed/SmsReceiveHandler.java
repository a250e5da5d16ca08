/*
 * Subclasses supply the two steps. onReceive feeds them one entity at a time in the order
 * readMessages builds, and interceptSms gets this receiver so it can act on the broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.tencent.tmsecure.entity.SmsEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Receives incoming SMS and WAP push broadcasts. Each message goes first to interceptSms, which
 * may take it (and end the broadcast); a message not taken goes to handleSms.
 */
abstract class SmsReceiveHandler extends BroadcastReceiver {
    static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    static final String ACTION_WAP_PUSH_RECEIVED = "android.provider.Telephony.WAP_PUSH_RECEIVED";

    abstract void handleSms(SmsEntity sms);

    /** Returns true when the message was taken and must not be filtered. */
    abstract boolean interceptSms(SmsEntity sms, BroadcastReceiver receiver);

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored and nothing is delivered.
        if (intent == null) {
            return;
        }
        for (SmsEntity sms : readMessages(intent)) {
            if (!interceptSms(sms, this)) {
                handleSms(sms);
            }
        }
    }

    /**
     * The parts of one SMS are joined into one message; a WAP push gives the message its parser
     * reads.
     */
    static List<SmsEntity> readMessages(Intent intent) {
        List<SmsEntity> list = new ArrayList<SmsEntity>();
        // A WAP push never reaches the SMS parsing below; when its parse gives null, the list
        // stays empty.
        if (ACTION_WAP_PUSH_RECEIVED.equals(intent.getAction())) {
            SmsEntity sms = new SmsIntentParser(intent).getSmsEntity();
            if (sms != null) {
                // The date is set to the time of receipt, since this path reads no time from the
                // intent.
                sms.date = new Date();
                list.add(sms);
            }
            return list;
        }
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // No parts yield an empty list, so onReceive delivers nothing.
        if (messages == null || messages.length == 0) {
            return list;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            // Null parts and parts without a body are skipped, and the rest are joined in order:
            // three 153-character parts give one 459-character body.
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        SmsEntity sms = new SmsEntity();
        // Sender and time come from the first part only; type 1 is the SMS provider's inbox
        // message type.
        sms.phoneNum = messages[0].getOriginatingAddress();
        sms.body = body.toString();
        sms.date = new Date(messages[0].getTimestampMillis());
        sms.type = 1;
        list.add(sms);
        return list;
    }
}
