/*
 * Negative-button handler for the clear-all confirmation; it dismisses the dialog and leaves both
 * block lists untouched.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class DeleteAllCancelListener implements View.OnClickListener {
	private Dialog dialog;

	DeleteAllCancelListener(ContactDialogs paramContactDialogs,
			Dialog paramDialog) {
		this.dialog = paramDialog;
	}

	public final void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
