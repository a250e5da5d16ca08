/*
 * Receives the sent-status broadcast for the password SMS started by
 * PickproofManager.sendPasswordSms. It reports success, naming the safe phone, or failure, then
 * closes the progress dialog and unregisters itself so the next send registers a fresh receiver.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

final class SmsResultReceiver extends BroadcastReceiver {

    private PickproofManager pickproof;
    private Dialog dialog;

    SmsResultReceiver(PickproofManager pickproof, Dialog dialog) {
        this.pickproof = pickproof;
        this.dialog = dialog;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // RESULT_OK is success; every other code, including the SMS error codes, counts as
        // failure.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                String safephone = pickproof.settings.getPickproofSafephoneName();
                // A missing safe-phone name is formatted as an empty string rather than the text
                // null.
                if (safephone != null)
                    safephone = "" + safephone;
                else
                    safephone = "";

                String msg = String.format(pickproof.context.getString(R.string.pickproof_find_password_prompt), safephone);
                // While the progress dialog is still showing, the result is shown as a dialog;
                // otherwise a toast is used.
                if (dialog.isShowing())
                    PickproofManager.showMessage(pickproof.context, msg);
                else
                    ToastUtil.showLongText(pickproof.context, msg);
                break;
            default:
                if (dialog.isShowing())
                    PickproofManager.showMessage(pickproof.context, R.string.pickproof_msg_send_fail);
                else
                    ToastUtil.showLongResId(pickproof.context, R.string.pickproof_msg_send_fail);
        }

        dialog.dismiss();

        if (pickproof.resultReceiver != null) {
            pickproof.context.unregisterReceiver(pickproof.resultReceiver);
            pickproof.resultReceiver = null;
        }
    }
}
