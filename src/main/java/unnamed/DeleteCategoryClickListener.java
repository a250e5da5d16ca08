/*
 * When clicked, deletes every SMS or every call log, as chosen by category. On success it shows a
 * toast and calls the optional callback with null. The dialog closes either way, and the delete
 * runs on the thread that delivers the click.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class DeleteCategoryClickListener implements View.OnClickListener {
    
    private ContactDialogManager outer;
    
    private int category;
    
    private ResultCallback callback;
    
    private Dialog dialog;
    
    public DeleteCategoryClickListener(ContactDialogManager manager, int category, ResultCallback callback,
            Dialog dialog) {
        super();
        this.outer = manager;
        this.category = category;
        this.callback = callback;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        boolean success = false;
        // 0 selects SMS and 1 selects call logs; any other value deletes nothing, leaves success
        // false and only dismisses the dialog.
        switch (category) {
            case 0:
                success = outer.smsManager.deleteAllSms();
                break;
            case 1:
                success = outer.contactManager.deleteAllCallLogs();
                break;
            default:
                break;
        }
        if (success) {
            ToastUtil.showResId(outer.context, R.string.hint_delete_success);
            if (callback != null) {
                callback.onResult(null);
            }
        }
        dialog.dismiss();
    }
    
}
