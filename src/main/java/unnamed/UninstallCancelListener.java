/*
 * Cancel button of the system app warning dialog. It leaves the app installed, re-enables the
 * action button of the parent's activity and dismisses the warning.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class UninstallCancelListener implements View.OnClickListener {
	private SysAppUninstallClickListener parent;
	private Dialog dialog;

	UninstallCancelListener(SysAppUninstallClickListener parent0,
			Dialog restoreDialog) {
		parent = parent0;
		dialog = restoreDialog;
	}

	@Override
	public final void onClick(View arg0) {
		SoftwareDetailActivity.getActionButton(parent.activity).setEnabled(true);
		dialog.dismiss();
	}
}
