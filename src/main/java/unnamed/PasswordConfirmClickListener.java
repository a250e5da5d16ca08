/*
 * Confirm handler for the password prompt. Empty input shows the str_qqpimpwd_null toast and
 * leaves the dialog open for another try. Any other text closes the dialog and is passed to
 * verifyPimPassword.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SyncAccountLoginView;
import com.tencent.qqpimsecurepad.R;

public final class PasswordConfirmClickListener implements View.OnClickListener {
	private SyncAccountLoginView view;
	private EditText input;
	private Dialog dialog;
	
	public PasswordConfirmClickListener(SyncAccountLoginView view, EditText input, Dialog dialog)
	{
		this.view = view;
		this.input = input;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		String pwd = input.getText().toString();
		if ((pwd == null) || ("".equals(pwd))) {
			ToastUtil.showResId(SyncAccountLoginView.getBaseContext(view), R.string.str_qqpimpwd_null);
		} else {
			// The dialog is dismissed before verification starts.
			dialog.dismiss();
			SyncAccountLoginView.verifyPimPassword(view, pwd);
		}
	}
}
