/*
 * OK handler for the edit-contact dialog. It validates the typed number, fills the contact object
 * with the form values and hands it to a CallLogRequest. The request's result returns through
 * ContactSaveCallback to the caller's callback. On invalid input it only shows a toast and leaves
 * the dialog open.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

final class ContactSaveListener implements View.OnClickListener {
	private ContactDialogs owner;
	private EditText phoneField;
	private ContactItem contact;
	private EditText nameField;
	private CheckBoxView ringCheck;
	private CheckBoxView messageCheck;
	final ResultCallback callback;
	private Dialog dialog;

	ContactSaveListener(ContactDialogs paramContactDialogs,
			EditText paramEditText1, EditText paramEditText2,
			ContactItem paramContactItem, CheckBoxView paramSwitch1,
			CheckBoxView paramSwitch2, ResultCallback paramResultCallback,
			Dialog paramDialog) {
		this.owner = paramContactDialogs;
		this.phoneField = paramEditText1;
		this.nameField = paramEditText2;
		this.contact = paramContactItem;
		this.ringCheck = paramSwitch1;
		this.messageCheck = paramSwitch2;
		this.callback = paramResultCallback;
		this.dialog = paramDialog;
	}

	public final void onClick(View paramView) {
		String str1 = this.phoneField.getText().toString().trim();
		if (str1.length() > 0) {
			// i becomes 1 at the first character that is neither a digit nor '+', and only one
			// toast is shown. For example, "138-0000" stops at '-' and "+86 138" stops at the
			// inner space.
			int i = 0;
			for (int j = 0; j < str1.length(); j++) {
				char c = str1.charAt(j);
				if ((Character.isDigit(c)) || ('+' == c)) {
					continue;
				}
				ToastUtil.showText(
						this.owner.activity,
						this.owner.activity.getString(R.string.num_illegal));
				i = 1;
				break;
			}
			if (i == 0) {
				String str2 = this.nameField.getText().toString().trim();
				// A blank name is replaced by the name CallLogDao returns for the number.
				if ("".equals(str2)) {
					CallLogDao localDataHelperContact = this.owner.dataHelper;
					str2 = CallLogDao.getNameByNumber(str1);
				}
				this.contact.setGroupId((this.ringCheck.getChecked()) ? 0 : 1);
				this.contact.setSortKey((this.messageCheck.getChecked()) ? 0
						: 1);
				this.contact.phoneNum = str1;
				this.contact.setName(str2);
				CallLogRequest localRequest = new CallLogRequest(
						this.owner.activity, new ContactSaveCallback(this));
				ContactItem localDataCallLogEntity = this.contact;
				localDataCallLogEntity.setType(this.contact.getType());
				localDataCallLogEntity.setTag(null);
				// Either save runs directly with a SaveResultCallback, or a SaveTask is wrapped in
				// a UiSaveTask run on the UI thread of the request's context. That context must be
				// an Activity for this cast.
				if (localRequest.canSaveDirectly(localDataCallLogEntity)) {
					localRequest.save(localDataCallLogEntity,
							new SaveResultCallback(localRequest,
									localDataCallLogEntity));
				} else {
					SaveTask localSaveTask = new SaveTask(localRequest,
							localDataCallLogEntity);
					((Activity) localRequest.context)
							.runOnUiThread(new UiSaveTask(localRequest,
									localDataCallLogEntity, localSaveTask));
				}
				// The dialog is dismissed only on this valid path, right after the save has been
				// started.
				this.dialog.dismiss();
				return;
			}
		} else {
			ToastUtil.showText(
					this.owner.activity,
					this.owner.activity.getResources().getString(
							R.string.edit_error_phonenull));
		}
	}
}
