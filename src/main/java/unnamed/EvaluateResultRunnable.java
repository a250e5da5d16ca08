/*
 * Applies the outcome of a rating submission on the UI thread. It dismisses the progress dialog
 * first. On response type 0 it records the rating time and score and switches the rating area to a
 * read-only display; any other type only shows a failure toast.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.ResponseInfo;

import java.util.Date;

final class EvaluateResultRunnable implements Runnable {
	private ResponseInfo info;
	private EvaluateListener listener;

	EvaluateResultRunnable(EvaluateListener listener0, ResponseInfo info0) {
		listener = listener0;
		info = info0;
	}

	@Override
	public final void run() {
		// Dismissed first, so the dialog closes on both the success and the failure branch.
		listener.task.dialog.dismiss();

		if (info.type == 0) {
			ToastUtil.showText(listener.task.activity, listener.task.activity
					.getResources().getString(R.string.PING_FEN_CHENG_GONG));
			// Stores the rating time in milliseconds since the epoch (saved as levldate on exit).
			SoftwareDetailActivity.getSoftwareRecord(listener.task.activity).levelDate = new Date()
					.getTime();

			// A stored score of -1 counts as no earlier rating, so the score is saved as new;
			// otherwise the existing score is updated. Both calls key the score by app name.
			if (SoftwareDetailActivity.getMyScore(listener.task.activity) == -1) {
				SoftwareDetailActivity.getScoreHelper(listener.task.activity)
						.saveScore(
								SoftwareDetailActivity
										.getAppInfo(listener.task.activity)
										.getAppName(), listener.task.index);
			} else {
				SoftwareDetailActivity.getScoreHelper(listener.task.activity)
						.updateScore(
								SoftwareDetailActivity
										.getAppInfo(listener.task.activity)
										.getAppName(), listener.task.index);
			}

			// Hides the submit controls and shows the read-only bar set to the submitted index,
			// disabled so the value cannot be changed.
			SoftwareDetailActivity.getEvaluateButton(listener.task.activity)
					.setVisibility(View.GONE);
			SoftwareDetailActivity.getEvaluateText(listener.task.activity)
					.setVisibility(View.VISIBLE);
			SoftwareDetailActivity.getMiddleRatingBar(listener.task.activity)
					.setVisibility(View.GONE);
			SoftwareDetailActivity
					.getMiddleRatingOnlyShow(listener.task.activity)
					.setVisibility(View.VISIBLE);
			SoftwareDetailActivity
					.getMiddleRatingOnlyShow(listener.task.activity)
					.setRating(listener.task.index);
			SoftwareDetailActivity
					.getMiddleRatingOnlyShow(listener.task.activity)
					.setEnabled(false);
		} else {
			ToastUtil.showText(listener.task.activity, listener.task.activity
					.getResources().getString(R.string.PING_FEN_SHI_BAI));
		}
	}
}
