/*
 * Dialog button handler that re-enables the action button and dismisses the given dialog. It does
 * nothing else, the same as the restore handler.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class ResumeButtonClickListener implements View.OnClickListener {
	private Dialog dialog;
	private SoftwareDetailActivity activity;

	public ResumeButtonClickListener(SoftwareDetailActivity activity0,
			Dialog resumeDialog) {
		activity = activity0;
		dialog = resumeDialog;
	}

	@Override
	public final void onClick(View arg0) {
		SoftwareDetailActivity.getActionButton(activity).setEnabled(true);
		dialog.dismiss();
	}
}
