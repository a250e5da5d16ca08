/*
 * Posted by DetailLoadRunnable right after the app info refresh to show the app's permissions on
 * the UI thread.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

final class UpdateDetailRunnable implements Runnable {
	private DetailLoadRunnable task;

	UpdateDetailRunnable(DetailLoadRunnable task1) {
		task = task1;
	}

	@Override
	public final void run() {
		SoftwareDetailActivity.showPermissions(task.activity);
	}
}
