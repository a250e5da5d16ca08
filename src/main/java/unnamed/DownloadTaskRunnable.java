package unnamed;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

/**
 * Background body of a download. The return code of checkInstallState() is logged, then handed back to the
 * same binder with the app info.
 */
final class DownloadTaskRunnable implements Runnable {
	private SdCardDownloadClickListener owner;

	DownloadTaskRunnable(SdCardDownloadClickListener owner1) {
		owner = owner1;
	}

	@Override
	public final void run() {
		final int retCode = SoftwareDetailActivity.getDownloadBinder(
				owner.activity)
				.checkInstallState(SoftwareDetailActivity.getAppInfo(owner.activity));

		LogUtil.d("SoftwareDetailActivity", "retCode: " + retCode);
		SoftwareDetailActivity.getDownloadBinder(owner.activity)
				.handleAction(
						SoftwareDetailActivity.getAppInfo(owner.activity),
						retCode);
	}
}
