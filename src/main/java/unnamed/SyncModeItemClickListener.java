/*
 * Handles the choice made in the sync-mode dialog. It reports the click, creates a new sync
 * session for the card view, and maps row 0 to task 1001 and any other row to 1002. If that mode's
 * tip is on, it shows a notice with a pre-ticked don't-remind box whose OK button saves the box
 * and starts the sync. Otherwise it starts the sync behind a login check at once.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.SyncBusinessCardView;
import com.tencent.qqpimsecurepad.R;

public final class SyncModeItemClickListener implements AdapterView.OnItemClickListener {
    private RadioButtonDialog dialog;
    /**
     * Package-visible so the notice dialog's buttons can reach the card view through this
     * listener.
     */
    final SyncBusinessCardView view;

    public SyncModeItemClickListener(SyncBusinessCardView view, RadioButtonDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View itemView, int postion, long id) {
        boolean needNotice;
        SyncBusinessCardView.getHostContext4(view);
        StatReporter.getInstance().report(14);
        // Every choice gets a fresh session that replaces any earlier one, so later cancel and
        // progress calls act on this one.
        SyncBusinessCardView.setSyncSession(view, new SyncControllerImpl(SyncBusinessCardView.getHostContext5(view), null));
        SyncBusinessCardView.getSyncSession(view).setHost(SyncBusinessCardView.getHostContext6(view));
        dialog.dismiss();
        // Any position other than 0, values past 1 included, maps to 1002.
        int syncType = postion == 0 ? 1001 : 1002;
        if (postion == 0 && SyncBusinessCardView.getAccountSettings(view).isSyncBackupChangeTips()) {
            needNotice = true;
        } else if (postion == 1 && SyncBusinessCardView.getAccountSettings(view).isSyncBackupAllTips()) {
            needNotice = true;
        } else {
            needNotice = false;
        }
        if (needNotice) {
            View contentView = LayoutInflater.from(SyncBusinessCardView.getHostContext7(view)).inflate(R.layout.dialog_dont_remind_again, null);
            Dialog noticeDialog = new Dialog(SyncBusinessCardView.getHostContext8(view));
            noticeDialog.setTitle(SyncBusinessCardView.getHostContext9(view).getResources().getString(R.string.sync_dialog_tips));
            noticeDialog.setView(contentView);
            TextView message = (TextView) contentView.findViewById(R.id.message);
            CheckBoxView checkBox = (CheckBoxView) contentView.findViewById(R.id.checkbox);
            // The box starts ticked, so pressing OK without touching it turns the tip off.
            checkBox.setChecked(true);
            int messageResId = postion == 0 ? R.string.sync_confirm_backup_change : R.string.sync_confirm_backup_all;
            message.setText(SyncBusinessCardView.getHostContext10(view).getResources().getString(messageResId));
            noticeDialog.setPositiveButton(R.string.ok, new SyncModeConfirmClickListener(this, postion, checkBox, syncType, noticeDialog), 2);
            noticeDialog.setNeutralButton(R.string.cancel, new DialogCancelClickListener(this, noticeDialog), 2);
            noticeDialog.show();
            return;
        }
        SyncBusinessCardView.requireLoginThenRun(view, syncType);
    }
}
