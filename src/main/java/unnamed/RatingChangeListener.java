/*
 * Tracks rating bar changes: it stores the bar's integer progress as the selected score, copies
 * the float rating onto the middle rating bar, and relabels the evaluate button to prompt
 * publishing.
 */
package unnamed;

import android.widget.RatingBar;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecurepad.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	private SoftwareDetailActivity activity;

	public RatingChangeListener(SoftwareDetailActivity activity0) {
		activity = activity0;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		SoftwareDetailActivity.setSelectedScore(activity, ratingBar.getProgress());
		SoftwareDetailActivity.getMiddleRatingBar(activity).setRating(rating);
		SoftwareDetailActivity.getEvaluateButton(activity).setText(
				activity.getString(R.string.please_publish));
	}
}
