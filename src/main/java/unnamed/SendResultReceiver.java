/*
 * Receives the result broadcast for a sent control command. It closes the dialog, then shows a
 * success toast only for RESULT_OK and a failure toast for any other result code. Finally it
 * unregisters the activity's stored receiver, so the result is handled once.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.ui.activity.PickproofFarControlActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class SendResultReceiver extends BroadcastReceiver
{
    private PickproofFarControlActivity activity;
    private Dialog dialog;
    
    public SendResultReceiver(PickproofFarControlActivity activity, Dialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }
    
    public void onReceive(Context context, Intent intent)
    {
        dialog.dismiss();
        switch (getResultCode())
        {
        case Activity.RESULT_OK:
            ToastUtil.showLongResId(PickproofFarControlActivity.getContext(activity), R.string.pickproof_control_send_sucess);
            break;
        default:
            ToastUtil.showLongResId(PickproofFarControlActivity.getContext(activity), R.string.pickproof_control_send_fail);
            break;
        }
        
        // The stored receiver is unregistered and then cleared, so a later broadcast is not
        // handled. Because of the null check, a repeat call does not call unregisterReceiver again
        // on a receiver that is already gone.
        if (PickproofFarControlActivity.getReceiver(activity) != null)
        {
            PickproofFarControlActivity.getContext(activity).unregisterReceiver(PickproofFarControlActivity.getReceiver(activity));
            PickproofFarControlActivity.setReceiver(activity, null);
        }
    }
}
