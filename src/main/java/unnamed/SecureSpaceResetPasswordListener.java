/*
 * Checks the two password fields of a SecureSpaceDialogs helper and asks the helper's client to
 * set and verify the password. On success it opens SecureSpaceActivity with the password and
 * closes the dialog. Every path ends with one long toast that states the outcome.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

final class SecureSpaceResetPasswordListener implements View.OnClickListener {
	private SecureSpaceDialogs helper;
	private Dialog dlg;

	SecureSpaceResetPasswordListener(SecureSpaceDialogs helper, Dialog dlg) {
		this.helper = helper;
		this.dlg = dlg;
	}

	@Override
	public final void onClick(View v) {
		String password = helper.passwordInput.getText().toString();
		String confirmed = helper.confirmInput.getText().toString();
		// Starts as the empty-password message, which stays when the first field is empty.
		int msgId = R.string.hint_password_can_not_be_null;

		if (password.length() != 0) {
			// A mismatch is caught before the client is called, so the client only ever receives
			// two equal entries.
			if (!password.equals(confirmed)) {
				msgId = R.string.hint_password_is_not_the_same;
			} else if (helper.client.setPasswordAndVerify(password, confirmed)) {
				msgId = R.string.hint_reset_password_success;
				Intent intent = new Intent(helper.context, SecureSpaceActivity.class);
				intent.putExtra("password", helper.passwordInput.getText().toString());
				helper.context.startActivity(intent);
				// On any failure the dialog stays open so the user can type again.
				dlg.dismiss();
			} else {
				msgId = R.string.hint_reset_password_fail;
			}
		}

		ToastUtil.showLongResId(helper.context, msgId);
	}
}
