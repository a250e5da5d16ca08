/*
 * Background loop that posts a progress message carrying the task type to the view's handler once
 * per second, for as long as the sync card view reports a sync running.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.SyncBusinessCardView;

public final class ProgressUpdateThread extends Thread {
    private SyncBusinessCardView view;
    private int taskType;

    public ProgressUpdateThread(SyncBusinessCardView view, int taskType) {
        super();
        this.view = view;
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        while (SyncBusinessCardView.isSyncRunning(view)) {
            try {
                Message msg = SyncBusinessCardView.getSyncHandler(view).obtainMessage(2001, new Integer(taskType));
                SyncBusinessCardView.getSyncHandler(view).sendMessage(msg);
                Thread.sleep(1000);
            } catch (Exception ex) {
                // Any exception, an interrupted sleep included, is logged and the loop goes on
                // while the running flag holds.
                Logger.error("SyncBusinessCardView", ex);
            }
        }
    }
}
