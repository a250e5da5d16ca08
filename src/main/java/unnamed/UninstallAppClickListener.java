/*
 * Dialog button handler that uninstalls the given app through RootHelper, then re-enables the
 * activity's action button and dismisses the dialog. Because the uninstall call comes first, the
 * button is enabled only after it returns.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class UninstallAppClickListener implements View.OnClickListener {
	private Dialog dialog;

	private SoftwareDetailActivity activity;
	private SoftwareEntity app;

	public UninstallAppClickListener(SoftwareDetailActivity activity0,
			SoftwareEntity paramAppInfo, Dialog uninstallDialog) {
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
