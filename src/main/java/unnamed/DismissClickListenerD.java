package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * On click, only closes the dialog. The manager is not stored.
 */
final class DismissClickListenerD implements View.OnClickListener {
    
    private Dialog dialog;
    
    DismissClickListenerD(ContactDialogManager outer, Dialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
    }
    
}
