/*
 * Click handler for the dialog's cancel button. onClick only dismisses the dialog passed in at
 * construction, so the click starts no backup and changes no state of the owning view.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SyncBusinessCardView;

/**
 * Cancel on the first-use prompt: no backup starts; the prompt is not shown again.
 */
public final class ConfirmSyncClickListener implements View.OnClickListener {
    private SyncBusinessCardView owner;
    private Dialog dialog;

    public ConfirmSyncClickListener(SyncBusinessCardView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
