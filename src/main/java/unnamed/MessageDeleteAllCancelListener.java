/*
 * Click handler for the cancel button of a delete-all prompt; it dismisses the dialog passed in at
 * construction.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Closes the dialog on click. Its manager parameter is unused.
 */
public final class MessageDeleteAllCancelListener implements View.OnClickListener {
    
    private Dialog dialog;
    
    /**
     * Only the dialog is stored; the manager is dropped.
     */
    public MessageDeleteAllCancelListener(ContactDialogManager outer, Dialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
    }
    
}
