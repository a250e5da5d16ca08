/*
 * Closes the given dialog on click; it serves as the cancel button of the sync-mode notice dialog.
 * The owner is not stored.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class DialogCancelClickListener implements View.OnClickListener {
    private Dialog dialog;

    DialogCancelClickListener(SyncModeItemClickListener owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
