/*
 * Keeps just the dialog it was given; a click dismisses it and leaves all other state alone.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Closes the dialog on click. Nothing from the manager is used.
 */
final class ImportSmsCancelListener implements View.OnClickListener {
    
    private Dialog dialog;
    
    ImportSmsCancelListener(ContactDialogManager outer, Dialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
    }
    
}
