/*
 * Checks the entered number against the private contacts, allowing three wrong tries per day. A
 * match opens the set-password dialog and clears the count. A miss adds one and shows the tries
 * left, and the third miss closes the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.Date;

final class PhoneVerifyListener implements View.OnClickListener {
	private SecureSpaceDialogs helper;
	private Dialog dlg;

	PhoneVerifyListener(SecureSpaceDialogs helper, Dialog dlg) {
		this.helper = helper;
		this.dlg = dlg;
	}

	@Override
	public final void onClick(View v) {
		// The date is stamped before counting, so ForgotPasswordListener's same-day check treats
		// this count as today's.
		helper.settings.setSecureContactInputDate((new Date()).getTime());
		int t = helper.settings.getSecureContactInputTimes();

		if (t < 3) {
			if (helper.contacts.contains(helper.phoneInput.getText().toString())) {
				Logger.log("SecureSpaceLoginManager", helper.phoneInput.getText().toString() + "is in secure list");
				helper.showSetPasswordDialog();
				dlg.dismiss();
				t = 0;
			} else {
				// Example: a count of 1 and a wrong number gives 2, and the tip shows 3 - 2 = 1
				// try left. At 3 or more, nothing is checked and the count is stored back
				// unchanged.
				++t;
				if (t == 3) {
					ToastUtil.showLongText(helper.context, helper.context.getResources().getString(R.string.JIN_TIAN_NIN_YI_SHU_CUO_CI_QING_MING_TIAN_ZAI_SHI));
					dlg.dismiss();
				} else {
					helper.tipsView.setVisibility(View.VISIBLE);
					helper.tipsView.setText(helper.context.getResources().getString(R.string.NI_DE_SHU_RU_BU_ZHENG_QUE_NIN_HUAN_YOU) + (3 - t) + helper.context.getResources().getString(R.string.CI_JI_HUI));
					Logger.log("SecureSpaceLoginManager", "not in secure list");
				}
			}
		}
		helper.settings.setSecureContactInputTimes(t);
	}
}
