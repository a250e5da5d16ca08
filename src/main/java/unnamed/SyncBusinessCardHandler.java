/*
 * Turns sync messages from the worker threads into UI changes on the sync card view.
 * ProgressUpdateThread posts the progress ticks, and SyncTaskThread posts the success or failure
 * result. The handler updates or closes the view's progress dialog, shows result toasts and
 * refreshes the card. The dialog is shared with the view and other listeners, so each branch
 * checks that it is present and showing before touching it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.dialog.ProgressDialog;
import com.tencent.qqpimsecure.view.SyncBusinessCardView;
import com.tencent.qqpimsecurepad.R;

public final class SyncBusinessCardHandler extends Handler {
    private SyncBusinessCardView syncView;

    /**
     * super() binds the handler to the looper of the thread that constructs it, so it must be
     * built on the UI thread for the dialog work to run there.
     */
    public SyncBusinessCardHandler(SyncBusinessCardView view) {
        super();
        syncView = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Codes: 2000 starts a job, 2001 is a progress tick, 2002 is success, 2003 is failure. For
        // 2000 to 2002, obj is the Integer task type; for 2003 it is a SyncController.SyncResult.
        switch (msg.what) {
            case 2000 : {
                // Task type 1007 is dropped here; any other type starts its job in the view.
                if (!((Integer) msg.obj).equals(new Integer(1007))) {
                    SyncBusinessCardView.startSyncJob(syncView, ((Integer) msg.obj).intValue());
                    return;
                } else {
                    return;
                }
            }
            case 2001 : {
                int taskType = ((Integer) msg.obj).intValue();
                // Types 1001 and 1002 get the upload message and all others get the download
                // message; SyncTaskThread runs 1001 and 1002 as backups.
                if (1001 != taskType && 1002 != taskType) {
                    // A tick that comes after the dialog was closed or cleared is ignored. The
                    // dialog is cast to ProgressDialog, so it must be one while a sync runs.
                    if (SyncBusinessCardView.getDialog(syncView) != null && SyncBusinessCardView.getDialog(syncView).isShowing()) {
                        ((ProgressDialog) SyncBusinessCardView.getDialog(syncView)).setProgress(SyncBusinessCardView.getSyncSession(syncView).getProgress());
                        SyncBusinessCardView.getDialog(syncView).setMessage(syncView.getResources().getString(R.string.sync_dialog_download));
                        return;
                    }
                    return;
                } else if (SyncBusinessCardView.getDialog(syncView) != null && SyncBusinessCardView.getDialog(syncView).isShowing()) {
                    ((ProgressDialog) SyncBusinessCardView.getDialog(syncView)).setProgress(SyncBusinessCardView.getSyncSession(syncView).getProgress());
                    SyncBusinessCardView.getDialog(syncView).setMessage(syncView.getResources().getString(R.string.sync_dialog_upload));
                    return;
                } else {
                    return;
                }
            }
            case 2002 : {
                if (SyncBusinessCardView.getDialog(syncView) != null && SyncBusinessCardView.getDialog(syncView).isShowing()) {
                    SyncBusinessCardView.getDialog(syncView).dismiss();
                    // Clearing the reference keeps later ticks and cancel clicks away from the
                    // dismissed dialog.
                    SyncBusinessCardView.setDialog(syncView, (Dialog) null);
                }
                // The result is shown before the card refreshes, using the task type the job ran
                // with.
                SyncBusinessCardView.showSyncResult(syncView, ((Integer) msg.obj).intValue());
                SyncBusinessCardView.refreshAfterSync(syncView);
                return;
            }
            case 2003 : {
                if (SyncBusinessCardView.getDialog(syncView) != null && SyncBusinessCardView.getDialog(syncView).isShowing()) {
                    SyncBusinessCardView.getDialog(syncView).dismiss();
                    SyncBusinessCardView.setDialog(syncView, (Dialog) null);
                }
                SyncController.SyncResult syncResult = (SyncController.SyncResult) msg.obj;
                // FAIL, RELOGIN and USER_CANCEL each get their own toast; any other result only
                // closes the dialog.
                if (syncResult == SyncController.SyncResult.FAIL) {
                    ToastUtil.showResId(SyncBusinessCardView.getHostContext1(syncView), R.string.sync_result_fail);
                }
                if (syncResult == SyncController.SyncResult.RELOGIN) {
                    ToastUtil.showResId(SyncBusinessCardView.getHostContext2(syncView), R.string.sync_result_login);
                }
                if (syncResult == SyncController.SyncResult.USER_CANCEL) {
                    ToastUtil.showResId(SyncBusinessCardView.getHostContext3(syncView), R.string.sync_result_cancel);
                    return;
                }
                return;
            }
            default :
                return;
        }
    }
}
