/*
 * Connects DownloadService callbacks to DownloadManagerListView. Single-task events, batch
 * additions and failures all go through reload, which posts a full rebuild. The two batch update
 * callbacks instead post applyDownloadStates, which patches rows in place.
 */
package unnamed;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.view.DownloadManagerListView;

import java.util.Hashtable;

/**
 * Keeps the download manager list in step with the service: progress updates the running rows,
 * success moves them to the downloaded ones; a start, pause, removal or failure reloads the list.
 * Work is posted to the view's handler, so it runs on the UI thread.
 */
public final class DownloadTaskListener extends DownloadService.DownloadListener {
    private final DownloadManagerListView view;

    public DownloadTaskListener(DownloadManagerListView view) {
        this.view = view;
    }

    private void reload() {
        DownloadManagerListView.getRefreshHandler(view).post(new Runnable() {
            public void run() {
                // The reload flag is set before onResume runs, so onResume sees it set.
                view.setReloadData(true);
                view.onResume();
            }
        });
    }

    @Override
    public final void onTaskAdded(DownloadItem item) {
        reload();
    }

    @Override
    public final void onTasksAdded(Hashtable<String, DownloadItem> items) {
        reload();
    }

    @Override
    public final void onTaskCompleted(DownloadItem item) {
        reload();
    }

    /**
     * Periodic progress of the running downloads.
     */
    @Override
    public final void onTasksCompleted(final Hashtable<String, DownloadItem> items) {
        // A null batch posts nothing.
        if (items == null) {
            return;
        }
        DownloadManagerListView.getRefreshHandler(view).post(new Runnable() {
            public void run() {
                // The table is captured by the Runnable and read when the post runs, not at
                // callback time. It is applied with status 4 and the flag pair true, false.
                view.applyDownloadStates(items, 4, true, false);
            }
        });
    }

    @Override
    public final void onTaskRemoved(DownloadItem item) {
        reload();
    }

    /**
     * Finished downloads: their rows move to the downloaded section as installable (status 8).
     */
    @Override
    public final void onTasksRemoved(final Hashtable<String, DownloadItem> items) {
        DownloadManagerListView.getRefreshHandler(view).post(new Runnable() {
            public void run() {
                // Applied with status 8 and the opposite flag pair to the progress update. Here
                // the table is posted without a null check.
                view.applyDownloadStates(items, 8, false, true);
            }
        });
    }

    @Override
    public final void onTasksFailed(Hashtable<String, DownloadItem> items) {
        reload();
    }
}
