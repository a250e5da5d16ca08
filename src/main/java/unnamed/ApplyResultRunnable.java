/*
 * Runs on the UI thread after an analysis reply: it may tint the summary red, then shows details,
 * refreshes the button state and dismisses the loading dialog held by the originating
 * DetailLoadRunnable.
 */
package unnamed;

import android.graphics.Color;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

final class ApplyResultRunnable implements Runnable {
    private AnalyseResponseListener listener;

    ApplyResultRunnable(AnalyseResponseListener task1) {
        listener = task1;
    }

    @Override
    public final void run() {
        // A system app whose flag is not 1 gets red summary text.
        if (SoftwareDetailActivity.getAppInfo(listener.task.activity)
                .isSysApp()
                && SoftwareDetailActivity.getAppInfo(listener.task.activity)
                        .getFlag() != 1) {
            SoftwareDetailActivity.getSummaryText(listener.task.activity)
                    .setTextColor(Color.RED);
        }

        SoftwareDetailActivity.showDetails(listener.task.activity);
        SoftwareDetailActivity.refreshButtonState(listener.task.activity);

        // Dismissed only after the detail views and buttons have been updated.
        listener.task.dialog.dismiss();
    }
}
