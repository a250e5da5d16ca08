/*
 * Handles OK on the delete-log dialog. It deletes through the manager's deleteLog, shows a success
 * or failure toast, calls the callback with null only on success, and then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

final class DeleteConfirmListener implements View.OnClickListener {
  private ContactDialogManager  outer;
  private int                     type;
  private int                     id;
  private ResultCallback        callback;
  private Dialog                       dialog;

  DeleteConfirmListener(ContactDialogManager o, int type, int id,
      ResultCallback callback, Dialog dialog) {
    outer = o;
    this.type = type;
    this.id = id;
    this.callback = callback;
    this.dialog = dialog;
  }

  public final void onClick(View v) {
    int msgId;
    boolean result = outer.deleteLog(type, id);
    msgId = result ? R.string.hint_delete_success : R.string.hint_delete_fail;
    ToastUtil.showResId(outer.context, msgId);
    // On a failed delete the callback is never invoked.
    if (result) callback.onResult(null);
    dialog.dismiss();
  }
}
