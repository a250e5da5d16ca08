/*
 * Confirms a new secret password. The trimmed entry and confirmation go to
 * SecureSpaceClient.resetPassword, which stores and verifies them. On success the secure space
 * screen opens and the dialog closes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

final class SetPasswordConfirmListener implements View.OnClickListener {
	private SecureSpaceDialogs helper;
	private Dialog dlg;

	SetPasswordConfirmListener(SecureSpaceDialogs helper, Dialog dlg) {
		this.helper = helper;
		this.dlg = dlg;
	}

	@Override
	public final void onClick(View v) {
		// Trimming means " 12 " and "12" count as equal.
		String password = helper.passwordInput.getText().toString().trim();
		String confirmed = helper.confirmInput.getText().toString().trim();

		// A rejection, such as "ab" against "abc", leaves the dialog open, shows a toast and
		// clears both fields.
		if (helper.client.resetPassword(password, confirmed)) {
			Intent intent = new Intent(helper.context, SecureSpaceActivity.class);
			intent.putExtra("password", confirmed);
			helper.context.startActivity(intent);
			dlg.dismiss();
		} else {
			Toast.makeText(helper.context, helper.context.getResources().getString(R.string.input_error), Toast.LENGTH_SHORT).show();
			helper.passwordInput.setText("");
			helper.confirmInput.setText("");
		}
	}
}
