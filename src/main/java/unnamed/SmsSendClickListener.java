/*
 * Sends the text in the view's content field to view.address through the default SmsManager. The
 * message carries a broadcast PendingIntent for the "SMS_Has_Send" action as the sent
 * notification. Empty text only shows a prompt and sends nothing. Otherwise the send button is
 * disabled and a "sending" toast is shown. This listener never enables the button again.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toast;

import com.tencent.qqpimsecure.view.SecureSpaceSMSRecordView;
import com.tencent.qqpimsecurepad.R;

public final class SmsSendClickListener implements View.OnClickListener {
    private SecureSpaceSMSRecordView view;
    
    public SmsSendClickListener(SecureSpaceSMSRecordView view){
    	this.view = view;
    }

    @Override
    public final void onClick(View v) {
        SmsManager smsManager = SmsManager.getDefault();
        String message = SecureSpaceSMSRecordView.getContentEdit(view).getText().toString();
        if (message.length() == 0) {
            Toast.makeText(SecureSpaceSMSRecordView.getContext(view), SecureSpaceSMSRecordView.getContext(view).getString(R.string.please_input_sms_content), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("SMS_Has_Send");
        // With request code 0 and flags 0, PendingIntent.getBroadcast returns the same
        // PendingIntent for matching intents, so every send here shares one sent notification
        // object.
        PendingIntent sentIntent = PendingIntent.getBroadcast(SecureSpaceSMSRecordView.getContext(view), 0, intent, 0);
        Toast.makeText(SecureSpaceSMSRecordView.getContext(view), R.string.send_message_now, Toast.LENGTH_SHORT).show();
        // Long messages are split and each part is sent on its own
        if (message.length() > 70) {
            // A message of 71 characters takes this branch and one of 70 takes the single send
            // below. divideMessage decides where the parts are split.
            for (String messagePart : smsManager.divideMessage(message)) {
                SecureSpaceSMSRecordView.getSendButton(view).setEnabled(false);
                smsManager.sendTextMessage(view.address, null, messagePart, sentIntent, null);
            }
            return;
        }
        SecureSpaceSMSRecordView.getSendButton(view).setEnabled(false);
        smsManager.sendTextMessage(view.address, null, message, sentIntent, null);
    }
}
