/*
 * Confirm button of the send dialog. It closes the dialog first, then calls
 * PickproofFarControlActivity.sendControlCommand with the title and content captured when the
 * listener was built.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofFarControlActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class SendConfirmListener implements View.OnClickListener
{
    private PickproofFarControlActivity activity;
    private Dialog dialog;
    private String title;
    private String content;
    
    public SendConfirmListener(PickproofFarControlActivity activity, Dialog dialog, String title, String content)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.title = title;
        this.content = content;
    }
    
    public void onClick(View v)
    {
        dialog.dismiss();
        PickproofFarControlActivity.sendControlCommand(activity, title, content);
    }
}
