/*
 * Receives the market reply to a rating submission and passes its ResponseInfo to
 * EvaluateResultRunnable on the UI thread. The result list is not read.
 */
package unnamed;

import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;

import java.util.ArrayList;

final class EvaluateListener implements IMarketManagerListener {
	final EvaluateRunnable task;

	EvaluateListener(EvaluateRunnable task1) {
		task = task1;
	}

	@Override
	public final void onReceive(Object response, ArrayList results) {
		ResponseInfo responseInfo = (ResponseInfo) response;
		task.activity.runOnUiThread(new EvaluateResultRunnable(this,
				responseInfo));
	}
}
