/*
 * Cancels the running sync session from a button click, then closes the view's current dialog if
 * the view holds one.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SyncBusinessCardView;

public final class CancelSyncClickListener implements View.OnClickListener {
    private SyncBusinessCardView view;

    public CancelSyncClickListener(SyncBusinessCardView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        SyncBusinessCardView.getSyncSession(view).cancel();
        // The null check covers clicks that come when no dialog is held. Clearing the reference
        // afterwards lets later code see that no dialog is open.
        if (SyncBusinessCardView.getDialog(view) != null) {
            SyncBusinessCardView.getDialog(view).dismiss();
            SyncBusinessCardView.setDialog(view, (Dialog) null);
        }
    }
}
