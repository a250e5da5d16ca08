/*
 * Button handler that closes its dialog and then asks the sync card view to show its backup-range
 * dialog. The old dialog is therefore gone before the next one opens.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SyncBusinessCardView;

public final class BackupRangeClickListener implements View.OnClickListener {
    private Dialog dialog;
    private SyncBusinessCardView view;

    public BackupRangeClickListener(SyncBusinessCardView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        SyncBusinessCardView.showBackupRangeDialogFor(view);
    }
}
