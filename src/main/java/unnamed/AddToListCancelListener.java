/*
 * Keeps a reference to the dialog alone and calls dismiss on it for every click, with no other
 * state or effect.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Dismisses the dialog on click. The manager argument goes unused.
 */
final class AddToListCancelListener implements View.OnClickListener {
    
    private Dialog dialog;
    
    AddToListCancelListener(ContactDialogManager outer, Dialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
    }
    
}
