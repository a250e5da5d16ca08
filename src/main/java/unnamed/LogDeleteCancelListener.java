/*
 * Package-private click handler that dismisses a delete prompt's dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * On click, only closes the dialog. The manager is not stored.
 */
final class LogDeleteCancelListener implements View.OnClickListener {
    
    private Dialog dialog;
    
    /**
     * The dialog manager argument is not stored, so nothing else is reached on click.
     */
    LogDeleteCancelListener(ContactDialogManager outer, Dialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
    }
    
}
