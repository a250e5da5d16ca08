/*
 * Closes the sync log dialog on click. The log view passed to the constructor is not stored.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SyncCheckLogView;

public final class SyncLogDismissClickListener implements View.OnClickListener {
    private Dialog dialog;

    public SyncLogDismissClickListener(SyncCheckLogView view, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
