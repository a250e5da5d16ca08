/*
 * Worker that runs one sync job on the view's session and posts its outcome to the view's handler.
 * It maps the task type to a session call and clears the running flag so that ProgressUpdateThread
 * stops. On success it records the backup time.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.SyncBusinessCardView;

public final class SyncTaskThread extends Thread {
    private SyncBusinessCardView view;
    private int taskType;

    public SyncTaskThread(SyncBusinessCardView view, int taskType) {
        super();
        this.view = view;
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        SyncController.SyncResult syncResult;
        if (1001 == taskType) {
            syncResult = SyncBusinessCardView.getSyncSession(view).backupChanges();
        } else if (1002 == taskType) {
            syncResult = SyncBusinessCardView.getSyncSession(view).backupAll();
        } else if (1004 == taskType) {
            syncResult = SyncBusinessCardView.getSyncSession(view).restoreChanges();
        } else {
            syncResult = SyncBusinessCardView.getSyncSession(view).restoreAll();
        }
        // Clearing the flag ends the progress loop at its next check.
        SyncBusinessCardView.clearSyncRunning(view, false);
        if (syncResult == SyncController.SyncResult.SUCCEED) {
            BootOptimizeUtil.onSyncSucceeded();
            // Only the two backup types update the last backup time; restores leave it unchanged.
            if (1001 == taskType || 1002 == taskType) {
                SyncBusinessCardView.getAccountSettings(view).setLastSyncBackupTime(System.currentTimeMillis());
            }
            Message msg = SyncBusinessCardView.getSyncHandler(view).obtainMessage(2002, new Integer(taskType));
            SyncBusinessCardView.getSyncHandler(view).sendMessage(msg);
            return;
        }
        Message failMsg = SyncBusinessCardView.getSyncHandler(view).obtainMessage(2003, syncResult);
        SyncBusinessCardView.getSyncHandler(view).sendMessage(failMsg);
    }
}
