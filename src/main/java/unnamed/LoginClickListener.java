/*
 * Login button handler that reads the form and calls login with the account, the password, the
 * remember checkbox state and the login type.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class LoginClickListener implements View.OnClickListener {
	private SyncAccountLoginView view;
	
	public LoginClickListener(SyncAccountLoginView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		// Type 0 sends the account box unchanged. Any other type sends the area code and the
		// number joined by a comma: area "86" and number "123" give "86,123", the same form the
		// saved mobile entries use.
		if (SyncAccountLoginView.getLoginType(view) == 0) {
			SyncAccountLoginView.login(view, SyncAccountLoginView.getAccountEdit(view).getText().toString(),
					SyncAccountLoginView.getPasswordEdit(view).getText().toString(),
					SyncAccountLoginView.getRememberCheckBox(view).getChecked(), SyncAccountLoginView.getLoginType(view));
		} else {
			SyncAccountLoginView.login(view, SyncAccountLoginView.getAreaCodeEdit(view).getText().toString()
					+ "," + SyncAccountLoginView.getAccountEdit(view).getText().toString(),
					SyncAccountLoginView.getPasswordEdit(view).getText().toString(), SyncAccountLoginView.getRememberCheckBox(view).getChecked(),
					SyncAccountLoginView.getLoginType(view));
		}
	}
}
