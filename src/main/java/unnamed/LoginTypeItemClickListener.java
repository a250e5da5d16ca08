/*
 * Switches the login form between two modes when an item in the type dialog is picked: position 0
 * selects login type 0 and any other position selects type 1. Each branch relabels the account
 * type button, shows or hides the area code row, the forget link and the register link, and sets
 * the account hint. It then refills the form from that mode's store, getQqAccountStore or
 * getMobileAccountStore, and only then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.SyncAccountLoginView;
import com.tencent.qqpimsecurepad.R;

public final class LoginTypeItemClickListener implements AdapterView.OnItemClickListener {
	private SyncAccountLoginView view;
	private RadioButtonDialog dialog;
	
	public LoginTypeItemClickListener(SyncAccountLoginView view, RadioButtonDialog dialog)
	{
		this.view = view;
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		String acc = null;
		// Type 0 hides the area row and forget link and shows the register link; the other branch
		// does the reverse.
		if (position == 0) {
			SyncAccountLoginView.getAccountTypeButton(view).setText(SyncAccountLoginView.getListContext(view).getResources().getString(R.string.str_login_account_qq));
			SyncAccountLoginView.getAreaLayout(view).setVisibility(View.GONE);
			SyncAccountLoginView.getForgetLink(view).setVisibility(View.GONE);
			SyncAccountLoginView.getRegisterLink(view).setVisibility(View.VISIBLE);
			SyncAccountLoginView.getAccountEdit(view).setHint(R.string.str_account_tip);
			// The type is set before the account box is filled, so any code that reads
			// getLoginType while setText runs already sees the new type.
			SyncAccountLoginView.setLoginType(view, 0);
			SyncAccountLoginView.getAccountEdit(view).setText(SyncAccountLoginView.getQqAccountStore(view).getValue());
			// The store's key goes into the password box, and remember is ticked only when that
			// key is not null or empty.
			String pwd = SyncAccountLoginView.getQqAccountStore(view).getKey();
			SyncAccountLoginView.getPasswordEdit(view).setText(pwd);
			if ((pwd == null) || ("".equals(pwd))) {
				SyncAccountLoginView.getRememberCheckBox(view).setChecked(false);
			} else {
				SyncAccountLoginView.getRememberCheckBox(view).setChecked(true);
			}
		} else {
			SyncAccountLoginView.getAccountTypeButton(view).setText(SyncAccountLoginView.getStoreContext(view).getResources().getString(R.string.str_login_account_mobile));
			SyncAccountLoginView.getAreaLayout(view).setVisibility(View.VISIBLE);
			SyncAccountLoginView.getForgetLink(view).setVisibility(View.VISIBLE);
			SyncAccountLoginView.getRegisterLink(view).setVisibility(View.GONE);
			SyncAccountLoginView.getAccountEdit(view).setHint(R.string.str_mobileregister_mobiletip);
			SyncAccountLoginView.setLoginType(view, 1);
			acc = SyncAccountLoginView.getMobileAccountStore(view).getValue();
			// With no saved mobile account, the account box, password box and remember box are
			// cleared, but the area code box keeps its text.
			if ((acc == null) || ("".equals(acc))) {
				SyncAccountLoginView.getAccountEdit(view).setText("");
				SyncAccountLoginView.getPasswordEdit(view).setText("");
				SyncAccountLoginView.getRememberCheckBox(view).setChecked(false);
			} else {
				// The saved value has the form "area,number", so "86,123" fills area "86" and
				// account "123".
				String[] values = acc.split(",");
				SyncAccountLoginView.getAreaCodeEdit(view).setText(values[0]);
				SyncAccountLoginView.getAccountEdit(view).setText(values[1]);
				String pwd = SyncAccountLoginView.getMobileAccountStore(view).getKey();
				SyncAccountLoginView.getPasswordEdit(view).setText(pwd);
				if ((pwd == null) || ("".equals(pwd))) {
					SyncAccountLoginView.getRememberCheckBox(view).setChecked(false);
				} else {
					SyncAccountLoginView.getRememberCheckBox(view).setChecked(true);
				}
			}
		}
		// The dialog closes in both branches, after the form has been updated.
		dialog.dismiss();
	}
}
