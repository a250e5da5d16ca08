/*
 * Click handler that keeps only the dialog reference; each click calls dismiss, so it can serve
 * any button of that dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Closes the dialog on click. The outer manager argument is not kept.
 */
final class RestoreContactsCancelListener implements View.OnClickListener {
    
    private Dialog dialog;
    
    RestoreContactsCancelListener(ContactDialogManager outer, Dialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
    }
    
}
