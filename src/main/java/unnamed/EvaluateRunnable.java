/*
 * Submits the user's rating of the keyed software through the activity's market manager. The reply
 * goes to EvaluateListener, which reads index, dialog and activity from this object.
 */
package unnamed;

import BELNONOR.SoftKey;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class EvaluateRunnable implements Runnable {
	/**
	 * Rating value that is sent, later saved and shown on the read-only bar.
	 */
	final int index;
	private SoftKey key;
	final Dialog dialog;
	final SoftwareDetailActivity activity;

	public EvaluateRunnable(SoftwareDetailActivity activity0, SoftKey key0,
			int index0, Dialog dialog0) {
		activity = activity0;
		key = key0;
		index = index0;
		dialog = dialog0;
	}

	@Override
	public final void run() {
		SoftwareDetailActivity.getMarketManager(activity).evaluateSoftware(key,
				index, new EvaluateListener(this));
	}
}
