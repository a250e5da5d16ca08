/*
 * On click, starts an ImportTask for the stored path on a new thread and closes the dialog
 * straight away. The task later reads callback and outer from this listener.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class ImportClickListener implements View.OnClickListener {
    
    private String text;
    
    final ResultCallback callback;
    
    final ContactDialogManager outer;
    
    private Dialog dialog;
    
    ImportClickListener(ContactDialogManager outer, String path, ResultCallback callback, Dialog dialog) {
        super();
        this.outer = outer;
        this.text = path;
        this.callback = callback;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        new ImportTask(this, text).start();
        dialog.dismiss();
    }
    
}
