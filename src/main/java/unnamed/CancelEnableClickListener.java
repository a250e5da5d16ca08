/*
 * Click handler for a dialog's cancel button: it reloads the activity's app info, re-enables the
 * action button and dismisses the dialog it was built with.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class CancelEnableClickListener implements View.OnClickListener {
	private Dialog dialog;
	private SoftwareDetailActivity activity;

	public CancelEnableClickListener(SoftwareDetailActivity activity0,
			Dialog uninstallDialog) {
		activity = activity0;
		dialog = uninstallDialog;
	}

	@Override
	public final void onClick(View arg0) {
		SoftwareDetailActivity.reloadAppInfo(activity);
		SoftwareDetailActivity.getActionButton(activity).setEnabled(true);
		dialog.dismiss();
	}
}
