/*
 * Watches the account text box and, on each edit, looks up a saved password for the current text
 * under the current login type. A found password fills the password box and ticks remember;
 * otherwise both are cleared.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class AccountTextWatcher implements TextWatcher {
	private SyncAccountLoginView view;
	
	public AccountTextWatcher(SyncAccountLoginView view)
	{
		this.view = view;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// s is the whole field content after the change, not only the inserted part, so the lookup
		// always uses the full account text typed so far.
		String pwd = SyncAccountLoginView.getSavedPassword(view, s.toString(), SyncAccountLoginView.getLoginType(view));
		if ((pwd == null) || ("".equals(pwd))) {
			SyncAccountLoginView.getPasswordEdit(view).setText("");
			SyncAccountLoginView.getRememberCheckBox(view).setChecked(false);
		} else {
			SyncAccountLoginView.getPasswordEdit(view).setText(pwd);
			SyncAccountLoginView.getRememberCheckBox(view).setChecked(true);
		}
	}
}
