/*
 * Dialog button handler that re-enables the activity's action button and dismisses the dialog and
 * does nothing else, so the user can act again after closing it.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class RestoreButtonClickListener implements View.OnClickListener {
	private Dialog dialog;
	private SoftwareDetailActivity activity;

	public RestoreButtonClickListener(SoftwareDetailActivity activity0, Dialog restoreDialog) {
		activity = activity0;
		dialog = restoreDialog;
	}

	@Override
	public final void onClick(View arg0) {
		SoftwareDetailActivity.getActionButton(activity).setEnabled(true);
		dialog.dismiss();
	}
}
