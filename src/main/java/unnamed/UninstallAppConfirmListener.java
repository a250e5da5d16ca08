/*
 * Confirm handler with the same steps as UninstallAppClickListener, in the same order: uninstall
 * through RootHelper, re-enable the action button, then dismiss the dialog. It acts on the app and
 * dialog passed at construction.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class UninstallAppConfirmListener implements View.OnClickListener {
	private Dialog dialog;

	private SoftwareDetailActivity activity;
	private SoftwareEntity app;

	public UninstallAppConfirmListener(SoftwareDetailActivity activity0, SoftwareEntity paramAppInfo,
			Dialog uninstallDialog) {
		activity = activity0;
		app = paramAppInfo;
		dialog = uninstallDialog;
	}

	@Override
	public final void onClick(View arg0) {
		RootHelper.uninstall(activity, app);
		SoftwareDetailActivity.getActionButton(activity).setEnabled(true);
		dialog.dismiss();
	}
}
