/*
 * Fills the login form from a saved account the user picked. The Integer result indexes the saved
 * account names for type 0, or the mobile entries for any other type. The saved password for that
 * account then decides whether the password box and the remember checkbox are filled.
 */
package unnamed;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class AccountSelectCallback implements ResultCallback<Integer> {
	private SyncAccountLoginView view;

	public AccountSelectCallback(SyncAccountLoginView view) {
		this.view = view;
	}

	@Override
	public final void onResult(Object result) {
		String pwd = null;
		// The index must lie within the array for the current login type; getAccountNames is used
		// for type 0 and getMobileAccounts for every other type.
		Integer idx = (Integer) result;
		if (SyncAccountLoginView.getLoginType(view) == 0) {
			String account = SyncAccountLoginView.getAccountNames(view)[idx.intValue()];
			SyncAccountLoginView.getAccountEdit(view).setText(account);
			pwd = SyncAccountLoginView.getSavedPassword(view, account, SyncAccountLoginView.getLoginType(view));
		} else {
			String account = SyncAccountLoginView.getMobileAccounts(view)[idx.intValue()];
			// Mobile entries hold the area code and the number joined by a comma, so "86,123" puts
			// "86" in the area box and "123" in the account box.
			String[] values = account.split(",");
			SyncAccountLoginView.getAreaCodeEdit(view).setText(values[0]);
			SyncAccountLoginView.getAccountEdit(view).setText(values[1]);
			pwd = SyncAccountLoginView.getSavedPassword(view, values[1], SyncAccountLoginView.getLoginType(view));
		}
		// A null or empty saved password clears the password box and unticks remember; any other
		// value fills the box and ticks remember.
		if ((pwd == null) || ("".equals(pwd))) {
			SyncAccountLoginView.getPasswordEdit(view).setText("");
			SyncAccountLoginView.getRememberCheckBox(view).setChecked(false);
		} else {
			SyncAccountLoginView.getPasswordEdit(view).setText(pwd);
			SyncAccountLoginView.getRememberCheckBox(view).setChecked(true);
		}
	}
}
