/*
 * Clears the sync log through the view's log manager, then runs the view's onResume so it redraws
 * from the emptied log, and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SyncCheckLogView;

public final class SyncLogRetryClickListener implements View.OnClickListener {
    private Dialog dialog;
    private SyncCheckLogView view;

    public SyncLogRetryClickListener(SyncCheckLogView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SyncCheckLogView.getLogManager(view).clear();
        view.onResume();
        dialog.dismiss();
    }
}
