/*
 * OK button of the sync-mode notice dialog. It saves whether the notice should appear again,
 * starts the chosen sync behind a login check, and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SyncBusinessCardView;

final class SyncModeConfirmClickListener implements View.OnClickListener {
    private int mode;
    private int syncType;
    private CheckBoxView checkBox;
    private Dialog dialog;
    private SyncModeItemClickListener owner;

    SyncModeConfirmClickListener(SyncModeItemClickListener owner, int mode, CheckBoxView checkBox, int syncType, Dialog dialog) {
        this.owner = owner;
        this.mode = mode;
        this.checkBox = checkBox;
        this.syncType = syncType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 sets the tip for the changed-items backup and any other mode sets the full-backup
        // tip. A ticked box turns the tip off, so the stored flag is the inverse of the box.
        if (mode == 0) {
            SyncBusinessCardView.getAccountSettings(owner.view).setSyncBackupChangeTips(!checkBox.getChecked());
        } else {
            SyncBusinessCardView.getAccountSettings(owner.view).setSyncBackupAllTips(!checkBox.getChecked());
        }
        SyncBusinessCardView.requireLoginThenRun(owner.view, syncType);
        dialog.dismiss();
    }
}
