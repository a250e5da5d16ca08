/*
 * Handles the login dialog's confirm click, which has three outcomes. The real password opens the
 * secure space. A configured fake password closes the login and shows a tips dialog instead.
 * Anything else shows an error and clears the field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class UnlockPasswordListener implements View.OnClickListener {
	private SecureSpaceDialogs helper;
	private Dialog dlg;

	public UnlockPasswordListener(SecureSpaceDialogs helper, Dialog dlg) {
		this.helper = helper;
		this.dlg = dlg;
	}

	@Override
	public final void onClick(View v) {
		String password = helper.passwordInput.getText().toString().trim();

		if (helper.client.verifyPassword(password)) {
			Intent intent = new Intent(helper.context, SecureSpaceActivity.class);
			// The extra carries the untrimmed field text, while verification used the trimmed
			// copy.
			intent.putExtra("password", helper.passwordInput.getText().toString());
			helper.context.startActivity(intent);
			// A successful login also clears the daily count of phone number tries.
			helper.settings.setSecureContactInputTimes(0);
			dlg.dismiss();
		} else if (!helper.settings.getPrivateSpacePassword().equals("") && password.equals(helper.settings.getPrivateSpaceFakePassword()) && helper.settings.isPrivateSpaceFakeTips()) {
			dlg.dismiss();
			String tipsText = helper.settings.getPrivateSpaceFakeTipsText();
			Dialog fakeDlg = new Dialog(helper.context);
			fakeDlg.setTitle(R.string.tips);
			fakeDlg.setMessage(tipsText);
			fakeDlg.setPositiveButton(R.string.quit, new QuitConfirmListener(this, fakeDlg), 2);
			fakeDlg.show();
		} else {
			ToastUtil.showText(helper.context, helper.context.getResources().getString(R.string.MI_MA_YOU_WU_QING_ZHONG_XIN_SHU_RU));
			helper.passwordInput.setText("");
		}
	}
}
