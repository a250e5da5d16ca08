/*
 * Handles the market reply to an app detail request. On a nonzero response code it either clears
 * the activity's first-load mark or, if that mark is already clear, posts a network error dialog
 * to the UI thread. On success it turns the first analysis item into the activity's analyse entity
 * and copies the download URL and a flag into the app info. Both paths then post
 * ApplyResultRunnable, which refreshes the view and dismisses the loading dialog.
 */
package unnamed;

import BELNONOR.AnalyseInfo;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.tmsecure.entity.AnalyseEntity;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;

import java.util.ArrayList;

final class AnalyseResponseListener implements IMarketManagerListener {
	/**
	 * Shared with the runnables this listener posts, which reach the activity and the loading
	 * dialog through it.
	 */
	final DetailLoadRunnable task;

	AnalyseResponseListener(DetailLoadRunnable task1) {
		task = task1;
	}

	@Override
	public final void onReceive(Object responseInfoObj, ArrayList analyseInfos) {
		ResponseInfo responseInfo;
		int safeType;

		responseInfo = (ResponseInfo) responseInfoObj;

		if (responseInfo.code != 0) {
			if (SoftwareDetailActivity.isFirstLoad(task.activity) == true) {
				SoftwareDetailActivity.clearFirstLoad(task.activity, false);
			} else {
				task.activity.runOnUiThread(new NetworkErrorRunnable(this));
			}
		} else if (analyseInfos != null && analyseInfos.size() > 0) {
			SoftwareDetailActivity.setAnalyseEntity(task.activity,
					AnalyseEntity
							.analyseInfoToAnalyseEntity((AnalyseInfo) analyseInfos.get(0)));

			if (SoftwareDetailActivity.getAnalyseEntity(task.activity).cloudCheck != null) {
				safeType = SoftwareDetailActivity.getAnalyseEntity(task.activity).cloudCheck
						.getSafeType();

				// For safe types 2 and 3 the cloud check's description is replaced with the soft
				// info description.
				if (safeType == 2
						|| safeType == 3) {
					SoftwareDetailActivity.getAnalyseEntity(task.activity).cloudCheck
							.setDescritpion(SoftwareDetailActivity.getAnalyseEntity(
									task.activity).softInfo.getDescription());
				}
			}

			SoftwareDetailActivity.getAppInfo(task.activity).setDownloadUrl(
					SoftwareDetailActivity.getAnalyseEntity(task.activity).softInfo
							.getFileurl());

			// flag is 1 unless isoftclass is 5 or 0. For example, isoftclass 3 gives 1 and
			// isoftclass 5 gives 0. The same value goes to both setFlag and setSysAppType.
			int flag = (SoftwareDetailActivity.getAnalyseEntity(task.activity).softInfo.isoftclass != 5)
					&& (SoftwareDetailActivity.getAnalyseEntity(task.activity).softInfo.isoftclass != 0) ? 1
					: 0;
			SoftwareDetailActivity.getAppInfo(task.activity).setFlag(flag);
			SoftwareDetailActivity.getAppInfo(task.activity).setSysAppType(flag);
		}

		// Runs after the error path as well, so the loading dialog is dismissed even while the
		// error dialog is showing.
		task.activity.runOnUiThread(new ApplyResultRunnable(this));
	}
}
