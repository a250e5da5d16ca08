/*
 * Builds three dialogs for one Activity: clearing two block lists, deleting one contact, and
 * adding or editing a contact. Each dialog gets its positive and negative handlers from small
 * listener classes. Those listeners receive the dialog itself so they can dismiss it, plus
 * whatever DAO, Handler or callback the action needs. The edit dialog hands its fields, switches
 * and callback to ContactSaveListener, which validates and saves when OK is pressed.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class ContactDialogs {
	CallLogDao dataHelper;
	Activity activity;

	public ContactDialogs(Activity paramActivity) {
		this.activity = paramActivity;
		this.dataHelper = new CallLogDao();
	}

	public final void confirmDeleteAll(BlackWhiteDao dao1, BlackWhiteDao dao2,
			Handler paramHandler) {
		Dialog dialog = new Dialog(this.activity);
		dialog.setTitle(R.string.all_delete);
		dialog.setMessage(R.string.hint_delete_all_contacts);
		dialog.setPositiveButton(R.string.ok,
				new DeleteAllConfirmListener(this, dao1, dao2,
						dialog, paramHandler),
				2);
		dialog.setNegativeButton(R.string.cancel,
				new DeleteAllCancelListener(this, dialog), 2);
		dialog.show();
	}

	public final void showEditContactDialog(ContactItem paramContactItem,
			int paramInt, ResultCallback paramResultCallback) {
		// The form is bound to the object returned by copy(), and ContactSaveListener fills in and
		// saves that object, not the item passed in.
		ContactItem localDataCallLogEntity = paramContactItem.copy();
		View localView = LayoutInflater.from(this.activity).inflate(
				R.layout.dialog_add_contact, null);
		EditText localEditText1 = (EditText) localView
				.findViewById(R.id.et_phone_number);
		EditText localEditText2 = (EditText) localView
				.findViewById(R.id.et_contact_name);
		LinearLayout localLinearLayout1 = (LinearLayout) localView
				.findViewById(R.id.ll_sw_block_ring);
		LinearLayout localLinearLayout2 = (LinearLayout) localView
				.findViewById(R.id.ll_sw_block_message);
		CheckBoxView localSwitch1 = (CheckBoxView) localView
				.findViewById(R.id.sw_block_ring);
		CheckBoxView localSwitch2 = (CheckBoxView) localView
				.findViewById(R.id.sw_block_message);
		localSwitch1.setChecked(true);
		localSwitch2.setChecked(true);
		localEditText1.setText(localDataCallLogEntity.phoneNum);
		localEditText1.addTextChangedListener(new PhoneNumberTextWatcher(
				localEditText1));
		localEditText2.setText(localDataCallLogEntity.getName());
		// Each switch shows on when its field is 0, and ContactSaveListener writes 0 for on and 1
		// for off. For example, groupId 1 shows ring blocking off and saves back as 1 unless
		// toggled. The true values set above are always replaced here.
		localSwitch1.setChecked(localDataCallLogEntity.getGroupId() == 0);
		localSwitch2.setChecked(localDataCallLogEntity.getSortKey() == 0);
		// Any nonzero mode hides both switch rows, but the switches keep their field-based states,
		// so saving writes the same values back. Mode 2 also uses the edit_super_contact title,
		// while mode 1 hides the rows and keeps edit_contact.
		if (paramInt != 0) {
			// GONE rows take no space.
			localLinearLayout1.setVisibility(View.GONE);
			localLinearLayout2.setVisibility(View.GONE);
			localSwitch1.setVisibility(View.GONE);
			localSwitch2.setVisibility(View.GONE);
		}
		Dialog localDialog = new Dialog(this.activity);
		localDialog
				.setTitle(paramInt == 2 ? R.string.edit_super_contact
						: R.string.edit_contact);
		localDialog.setView(localView);
		localDialog.setPositiveButton(R.string.ok, new ContactSaveListener(
				this, localEditText1, localEditText2, localDataCallLogEntity,
				localSwitch1, localSwitch2, paramResultCallback, localDialog),
				2);
		localDialog.setNegativeButton(R.string.cancel, new ContactCancelListener(
				this, localDialog), 2);
		localDialog.show();
		localEditText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		// After show(), the button that getButton(-1) returns starts enabled only if the trimmed
		// number is non-empty. It is then handed to a second PhoneNumberTextWatcher together with
		// the field.
		ButtonView localButtonView = localDialog.getButton(-1);
		localButtonView.setEnabled(localEditText1.getText().toString().trim()
				.length() > 0);
		localEditText1.addTextChangedListener(new PhoneNumberTextWatcher(
				localEditText1, localButtonView));
	}

	public final void confirmDeleteContact(ContactItem paramContactItem,
			BlackWhiteDao paramDataHelperBlackList, Handler paramHandler) {
		Resources localResources = this.activity.getResources();
		String str1 = localResources.getString(R.string.confirm_to_del);
		Object[] arrayOfObject = new Object[1];
		arrayOfObject[0] = paramContactItem.phoneNum;
		// confirm_to_del is a format string, filled with the contact's phone number as its one
		// argument.
		String str2 = String.format(str1, arrayOfObject);
		Dialog localDialog = new Dialog(this.activity);
		localDialog.setTitle(R.string.hint);
		localDialog.setMessage(str2);
		localDialog.setPositiveButton(R.string.ok,
				new DeleteContactListener(this, paramDataHelperBlackList,
						paramContactItem, localResources, localDialog,
						paramHandler), 2);
		localDialog.setNegativeButton(R.string.cancel, new ConfirmCancelListener(
				this, localDialog), 2);
		localDialog.show();
	}
}
