/*
 * Closes the dialog it was built with when its button is clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Click handler that only closes the dialog and starts nothing.
 */
public final class NoRootAuthorReturnListener implements View.OnClickListener {
	private Dialog dialog;
	private PermissionHandler callback;

	public NoRootAuthorReturnListener(Dialog dialog, PermissionHandler callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
		if (callback != null) {
			PermissionHandler handler = callback;
		}
	}
}
