/*
 * Starts the forgotten-password flow. With no private contacts stored, it sends the user to set a
 * new password. Otherwise it enforces a daily limit on phone number checks and shows a dialog
 * asking for a number. The dialog that launched it is always dismissed.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.Date;

public final class ForgotPasswordListener implements View.OnClickListener {
	private SecureSpaceDialogs helper;
	private Dialog dlg;

	public ForgotPasswordListener(SecureSpaceDialogs helper, Dialog dlg) {
		this.helper = helper;
		this.dlg = dlg;
	}

	@Override
	public final void onClick(View v) {
		if (helper.contacts.size() == 0) {
			ToastUtil.showText(helper.context, helper.context.getResources().getString(R.string.NIN_WEI_CENG_SHE_ZHI_SI_MI_LIAN_XI_REN));
			helper.showSetPasswordDialog();
		} else {
			long saved = helper.settings.getSecureContactInputDate();
			boolean re = DateFormatter.isSameDay(new Date(), new Date(saved));
			// Attempts are counted per day through the stored input date. More than 2 on the same
			// day blocks the dialog, so 3 wrong entries today gives the toast.
			if (re && helper.settings.getSecureContactInputTimes() > 2) {
				ToastUtil.showLongText(helper.context, helper.context.getResources().getString(R.string.JIN_TIAN_NIN_YI_SHU_CUO_CI_QING_MING_TIAN_ZAI_SHI));
			} else {
				// A stored date from an earlier day makes the old count stale, so the count is
				// zeroed before the new dialog opens.
				if (!re) {
					helper.settings.setSecureContactInputTimes(0);
				}

				// These fields on the shared helper are overwritten so that PhoneVerifyListener
				// reads this dialog's number field and tip view.
				helper.dialogView = helper.inflater.inflate(R.layout.dialog_forget_password, null);
				helper.phoneInput = (EditText) helper.dialogView.findViewById(R.id.et_phone_number);
				helper.tipsView = (TextView) helper.dialogView.findViewById(R.id.tv_tips);
				helper.phoneInput.setText("");
				Dialog d = new Dialog(helper.context);
				d.setTitle(helper.context.getResources().getString(R.string.WANG_JI_MI_MA));
				d.setView(helper.dialogView);
				d.setPositiveButton(R.string.ok, new ForgetPasswordOkListener(helper, d), 2);
				d.setNegativeButton(R.string.back, new ForgetPasswordCancelListener(helper, d), 2);
				d.show();
				// The button returned for -1, if any, gets PhoneVerifyListener, so clicking it
				// checks the number. If none is returned, the buttons keep only their dismiss
				// handlers.
				ButtonView bt = d.getButton(-1);
				if (bt != null) {
					bt.setOnClickListener(new PhoneVerifyListener(helper, d));
				}
			}
		}

		dlg.dismiss();
	}
}
