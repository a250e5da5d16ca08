/*
 * Uninstalls the app by package name through the activity's software manager, with false as the
 * last argument, then marks the activity as asked to finish.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

public final class UninstallAppRunnable implements Runnable {
	private SoftwareDetailActivity activity;
	private SoftwareEntity app;

	public UninstallAppRunnable(SoftwareDetailActivity activity0,
			SoftwareEntity app0) {
		activity = activity0;
		app = app0;
	}

	@Override
	public final void run() {
		SoftwareDetailActivity.getSoftwareManager(activity).uninstallApp(app.getPkgName(), activity,
				false);
		SoftwareDetailActivity.setFinishRequested(activity, true);
	}
}
