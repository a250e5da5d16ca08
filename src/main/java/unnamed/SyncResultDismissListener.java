/*
 * Closes the business card view's dialog on click, reading and clearing it through
 * SyncBusinessCardView's static accessors. The view's dialog field is therefore null once the
 * dialog is gone.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SyncBusinessCardView;

public final class SyncResultDismissListener implements View.OnClickListener {
    private SyncBusinessCardView view;

    public SyncResultDismissListener(SyncBusinessCardView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The null check lets a second click do nothing. Clearing the field keeps the other null
        // checks on this dialog accurate.
        if (SyncBusinessCardView.getDialog(view) != null) {
            SyncBusinessCardView.getDialog(view).dismiss();
            SyncBusinessCardView.setDialog(view, (Dialog) null);
        }
    }
}
