/*
 * Holds only the dialog from ContactDialogManager; each click simply dismisses it and changes
 * nothing else.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Dismisses the dialog when clicked. The manager reference is dropped.
 */
final class ImportListCancelListener implements View.OnClickListener {
    
    private Dialog dialog;
    
    ImportListCancelListener(ContactDialogManager outer, Dialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
    }
    
}
