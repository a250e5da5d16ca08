/*
 * On click, asks the ContactDialogManager to remove the logs for the stored position and list,
 * shows a success or failure toast from string resources, signals the callback only on success,
 * then closes the dialog. The position is captured when the listener is built, while the list is
 * held by reference, so later changes to its contents are seen.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class CallLogGroupDeleteListener implements View.OnClickListener {
    
    private ContactDialogManager outer;
    
    private int position;
    
    private List list;
    
    private ResultCallback callback;
    
    private Dialog dialog;
    
    public CallLogGroupDeleteListener(ContactDialogManager manager, int position, List list, ResultCallback resultCallback,
            Dialog dialog) {
        super();
        this.outer = manager;
        this.position = position;
        this.list = list;
        this.callback = resultCallback;
        this.dialog = dialog;
    }
    
    /**
     * The callback is called without a null check, so it must be non-null. The dialog closes
     * whether deletion succeeded or not.
     */
    @Override
    public final void onClick(View paramView) {
        // Runs on the thread that delivers the click, before the toast and dismiss.
        boolean success = outer.removeLogs(position, list);
        // A toast reports the outcome either way, chosen from the result of deleteEntries.
        int resId = (success) ? R.string.hint_delete_success : R.string.hint_delete_fail;
        ToastUtil.showResId(outer.context, resId);
        if (success) {
            // The null argument carries no data; the call only signals that removal succeeded.
            callback.onResult(null);
        }
        dialog.dismiss();
    }
    
}
