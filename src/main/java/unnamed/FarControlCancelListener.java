/*
 * Cancel handler for a dialog on the far-control screen; it keeps only the dialog, and a click
 * does nothing but dismiss it.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofFarControlActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class FarControlCancelListener implements View.OnClickListener
{
    private Dialog dialog;
    
    /**
     * The activity argument is accepted but not kept. A click only dismisses the dialog.
     */
    @SuppressWarnings("unused")
    public FarControlCancelListener(PickproofFarControlActivity activity, Dialog dialog)
    {
        this.dialog = dialog;
    }
    
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
