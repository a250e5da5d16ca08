/*
 * Confirm button of the system app warning: it uninstalls the parent's app through RootHelper,
 * closes the warning dialog and re-enables the action button.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class SysAppUninstallConfirmListener implements View.OnClickListener {
	private SysAppUninstallClickListener parent;
	private Dialog dialog;

	SysAppUninstallConfirmListener(SysAppUninstallClickListener parent0,
			Dialog restoreDialog) {
		parent = parent0;
		dialog = restoreDialog;
	}

	@Override
	public final void onClick(View arg0) {
		// The activity and the app both come from the parent click listener.
		RootHelper.uninstall(parent.activity, parent.app);
		dialog.dismiss();
		SoftwareDetailActivity.getActionButton(parent.activity).setEnabled(true);
	}
}
