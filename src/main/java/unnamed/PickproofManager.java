/*
 * Pickproof helper holding the context, settings and SMS result receiver that its listeners share.
 * The static showMessage overloads show a titled dialog with one OK button. sendPasswordSms texts
 * the stored pickproof name and password to the stored pickproof number under a progress dialog;
 * SmsResultReceiver later reports the outcome, unregisters itself and clears resultReceiver.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class PickproofManager {

    public Context context = null;

    public View view = null;

    public LayoutInflater inflater;

    /**
     * Non-null only while a send result is pending; package-visible so SmsResultReceiver can
     * unregister and clear it.
     */
    BroadcastReceiver resultReceiver = null;

    public SettingStore settings;

    public PickproofManager(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        settings = ServiceFacade.getSettings();
    }

    public static void showMessage(Context context, int messageId) {
        Dialog dialog = new Dialog(context);
        dialog.setTitle(R.string.pickproof);
        dialog.setMessage(messageId);
        dialog.setPositiveButton(R.string.ok, new CancelDismissListener(dialog), 2);
        dialog.show();
    }

    public static void showMessage(Context context, String message) {
        Dialog dialog = new Dialog(context);
        dialog.setTitle(R.string.pickproof);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.ok, new OkDismissListener(dialog), 2);
        dialog.show();
    }

    public final void sendPasswordSms() {
        Dialog dialog = DialogFactory.createDialog(
                context,
                context.getResources()
                        .getString(R.string.send_message_now));
        
        dialog.show();
        
        // A second call before the result arrives keeps the existing receiver, which still holds
        // the first call's dialog, not the one just shown.
        if (resultReceiver == null) {
            resultReceiver = new SmsResultReceiver(this, dialog);
            context.registerReceiver(resultReceiver, new IntentFilter("com.tencent.belnonor.pickproff"));
        }
        
        Intent intent = new Intent("com.tencent.belnonor.pickproff");
        
        // Fires the same action the receiver listens on, and SmsResultReceiver reads the send
        // outcome as its result code.
        PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        
        boolean result = SmsSender.sendSms(
                settings.getPickproofMobile(), 
                String.format(context.getResources()
                        .getString(R.string.pickproof_your_passord), 
                        settings.getPickproofName(), 
                        settings.getPickproofPwd()), 
                sentIntent);
        
        // On a false result the receiver and progress dialog are cleaned up here rather than
        // waiting for a broadcast.
        if (!result) {
            if (resultReceiver != null) {
                context.unregisterReceiver(resultReceiver);
                resultReceiver = null;
                dialog.dismiss();
            }
        }
    }
}
