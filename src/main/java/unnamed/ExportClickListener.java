/*
 * On click, starts an ExportTask for the stored path on a new thread and closes the dialog
 * straight away. The task later reads callback and outer from this listener.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class ExportClickListener implements View.OnClickListener {
    
    private String text;
    
    final ResultCallback callback;
    
    final ContactDialogManager outer;
    
    private Dialog dialog;
    
    ExportClickListener(ContactDialogManager outer, String path, ResultCallback callback, Dialog dialog) {
        super();
        this.outer = outer;
        this.text = path;
        this.callback = callback;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        new ExportTask(this, text).start();
        dialog.dismiss();
    }
    
}
