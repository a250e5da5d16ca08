/*
 * Negative-button handler for the edit-contact dialog; a click dismisses that dialog, so nothing
 * typed into the form is saved.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class ContactCancelListener implements View.OnClickListener {
	private Dialog dialog;

	ContactCancelListener(ContactDialogs paramContactDialogs,
			Dialog paramDialog) {
		this.dialog = paramDialog;
	}

	public final void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
