/*
 * Negative-button handler for the single-contact delete confirmation; a click only dismisses the
 * dialog it was built with and deletes nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class ConfirmCancelListener implements View.OnClickListener {
	private Dialog dialog;

	ConfirmCancelListener(ContactDialogs paramDialogContactDetail,
			Dialog paramDialog) {
		this.dialog = paramDialog;
	}

	public final void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
