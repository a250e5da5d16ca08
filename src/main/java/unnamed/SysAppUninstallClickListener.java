/*
 * First step of uninstalling a system app. On click it opens a second warning dialog, then closes
 * the dialog it was given. The warning's confirm button uninstalls through
 * SysAppUninstallConfirmListener, and its cancel button re-enables the action button.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class SysAppUninstallClickListener implements View.OnClickListener {
	private Dialog dialog;
	final SoftwareDetailActivity activity;
	final SoftwareEntity app;

	public SysAppUninstallClickListener(SoftwareDetailActivity paramActivity,
			SoftwareEntity paramAppInfo, Dialog uninstallDialog) {
		activity = paramActivity;
		app = paramAppInfo;
		dialog = uninstallDialog;
	}

	@Override
	public final void onClick(View arg0) {
		// This local dialog shadows the field; the field is the dialog dismissed at the end.
		Dialog dialog = new Dialog(activity);
		dialog.setTitle(activity.getResources().getString(
				R.string.uninstall_sysapp_warning_title));
		dialog.setMessage(activity.getResources().getString(
				R.string.hint_go_on_uninstall_warning));
		dialog.setPositiveButton(R.string.sure,
				new SysAppUninstallConfirmListener(this, dialog),
				1);
		dialog.setNegativeButton(R.string.cancel, new UninstallCancelListener(
				this, dialog), 2);
		dialog.show();
		this.dialog.dismiss();
	}
}
