/*
 * On click, starts a DeleteAllTask on its own thread and closes the dialog at once without waiting
 * for it. The task reads items and outer from this listener.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

import java.util.List;

final class DeleteAllClickListener implements View.OnClickListener {
    
    final List items;
    
    final ContactDialogManager outer;
    
    private Dialog dialog;
    
    DeleteAllClickListener(ContactDialogManager outer, List items, Dialog dialog) {
        super();
        this.outer = outer;
        this.items = items;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        new DeleteAllTask(this).start();
        dialog.dismiss();
    }
    
}
