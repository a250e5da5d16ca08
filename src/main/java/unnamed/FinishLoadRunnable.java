/*
 * Ends a detail load on the UI thread when the analysis came from the local scan: it shows the
 * details, refreshes the buttons, then dismisses the loading dialog.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

final class FinishLoadRunnable implements Runnable {
	private DetailLoadRunnable task;

	FinishLoadRunnable(DetailLoadRunnable task1) {
		task = task1;
	}

	@Override
	public final void run() {
		SoftwareDetailActivity.showDetails(task.activity);
		SoftwareDetailActivity.refreshButtonState(task.activity);
		task.dialog.dismiss();
	}
}
