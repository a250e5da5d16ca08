package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Closes the dialog on click. Its manager parameter is unused.
 */
public final class DismissClickListenerF implements View.OnClickListener {
    
    private Dialog dialog;
    
    public DismissClickListenerF(ContactDialogManager outer, Dialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
    }
    
}
