package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Closes the dialog on click. Nothing from the manager is used.
 */
final class CloseDialogClickListenerB implements View.OnClickListener {
    
    private Dialog dialog;
    
    CloseDialogClickListenerB(ContactDialogManager outer, Dialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
    }
    
}
