/*
 * Closes the given dialog on click and does nothing else, so pressing it changes no data.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Click handler that just dismisses its dialog. The manager goes unused.
 */
public final class CallLogGroupDeleteCancelListener implements View.OnClickListener {
    
    private Dialog dialog;
    
    public CallLogGroupDeleteCancelListener(ContactDialogManager outer, Dialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
    }
    
}
