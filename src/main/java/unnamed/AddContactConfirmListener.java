/*
 * Handles the add button of the manual-entry dialog: it validates the typed number, fills in a
 * missing name, builds a ContactItem and hands it to the activity's blockManager. The dialog is
 * dismissed only after a successful add; on a bad number a toast appears and the dialog stays
 * open.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

final class AddContactConfirmListener implements View.OnClickListener
{

	private final AddBlockItemActivity owner;

	private final EditText numberInput;

	private final CheckBoxView blockRingBox;

	private final CheckBoxView blockMessageBox;

	private final EditText nameInput;

	private final Dialog dialog;

	AddContactConfirmListener( AddBlockItemActivity addBlockItemActivity,
			EditText phoneEditExt, CheckBoxView swBlockInterruption,
			CheckBoxView swBlockInterruptionMsg, EditText contactEditExt,
			final Dialog dialog )
	{
		owner = addBlockItemActivity;
		numberInput = phoneEditExt;
		blockRingBox = swBlockInterruption;
		blockMessageBox = swBlockInterruptionMsg;
		nameInput = contactEditExt;
		this.dialog = dialog;
	}

	public void onClick( View arg0 )
	{
		String phoneNumber = numberInput.getText().toString().trim();
		boolean blockRing = blockRingBox.getChecked();
		boolean blockMessage = blockMessageBox.getChecked();
		// Check the length of phone number
		if ( phoneNumber.length() == 0 )
		{
			ToastUtil.showText( owner,
					owner.getString( R.string.num_not_null ) );
			return;
		}

		// Only digits and '+' are allowed, in any position. For example, "+86123" passes, while
		// "12 34" fails at the space. Character.isDigit also accepts non-ASCII digits.
		for ( int i = 0; i < phoneNumber.length(); i++ )
		{
			char c = phoneNumber.charAt( i );
			if ( !( Character.isDigit( c ) || '+' == c ) )
			{
				ToastUtil.showText( owner,
						owner.getString( R.string.num_illegal ) );
				return;
			}
		}
		// Do with contact name
		String contact = nameInput.getText().toString().trim();
		// A blank name is replaced by contactHelper's lookup for the number.
		if ( "".equals( contact ) )
		{
			CallLogDao contactHelper = ( (AddBlockItemActivity) owner ).contactHelper;
			contact = contactHelper.getNameByNumber( phoneNumber );
		}
		ContactItem contactItem = new ContactItem( contact, phoneNumber,
				owner.mode );
		// A checked box maps to 0 and an unchecked one to 1, matching onActivityResult's encoding
		// for picked contacts.
		contactItem.setGroupId( blockRing ? 0 : 1 );
		contactItem.setSortKey( blockMessage ? 0 : 1 );
		contactItem.setType( owner.mode );
		( (AddBlockItemActivity) owner ).blockManager
				.addContact( contactItem, owner.mode );
		dialog.dismiss();
	}
}
