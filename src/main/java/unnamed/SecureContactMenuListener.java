/*
 * Dispatches a tap in SecureContactView's context menu dialog to an action chosen by the tapped
 * menu item's event code. The action applies to the contact at the dialog's context item position.
 * Codes 1 and 2 edit the contact or confirm its deletion, 3 opens the dialer, and 4 opens the SMS
 * record screen. Codes 5 and 6 ask the mms loader to import contacts or SMS for the contact's
 * phone number. The dialog is dismissed after the switch, including for unknown codes.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceSMSRecordActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.view.SecureContactView;

public final class SecureContactMenuListener implements AdapterView.OnItemClickListener {
   final SecureContactView secureContactView;

   public SecureContactMenuListener(SecureContactView view) {
      this.secureContactView = view;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View itemView, int index, long id) {
      ContextMenuModel menuItem = this.secureContactView.contextMenuDialog.getItem(index);
      // position is the list row the menu was opened for, while index is the tapped menu row;
      // every case looks the contact up by position, not index.
      int position = this.secureContactView.contextMenuDialog.getContextItemPosition();
      switch(menuItem.eventCode) {
      case 1:
         ContactItem entry = (ContactItem)SecureContactView.getContactEntries(this.secureContactView).get(position);
         // The edit dialog also gets the view's list type and a ContactActionListener built around
         // this listener.
         this.secureContactView.contactOperator.showEditContactDialog(entry, this.secureContactView.listType, new ContactActionListener(this));
         break;
      case 2:
         ContactItem contact = (ContactItem)SecureContactView.getContactList(this.secureContactView).get(position);
         this.secureContactView.contactOperator.confirmDeleteContact(contact, this.secureContactView.deleteRequest,
               SecureContactView.getMessageHandler(this.secureContactView));
         break;
      case 3:
         // Builds a URI such as tel:12345 from the contact's phone number; ACTION_DIAL opens the
         // dialer with the number filled in rather than placing the call.
         Uri uri = Uri.parse("tel:" + ((ContactItem)SecureContactView.getDialAdapter(this.secureContactView).getItem(position)).phoneNum);
         Intent dialIntent = new Intent("android.intent.action.DIAL", uri);
         SecureContactView.getDialContext(this.secureContactView).startActivity(dialIntent);
         break;
      case 4:
         Intent recordIntent = new Intent();
         // Name and number go to SecureSpaceSMSRecordActivity under the extra keys smslogname and
         // smslogphonenum.
         recordIntent.putExtra("smslogname", ((ContactItem)SecureContactView.getListAdapter(this.secureContactView).getItem(position)).name);
         recordIntent.putExtra("smslogphonenum",
               ((ContactItem)SecureContactView.getBaseAdapter(this.secureContactView).getItem(position)).phoneNum);
         recordIntent.setClass(SecureContactView.getViewContext(this.secureContactView), SecureSpaceSMSRecordActivity.class);
         SecureContactView.getParentContext(this.secureContactView).startActivity(recordIntent);
         break;
      case 5:
         ContactItem smsContact = (ContactItem)SecureContactView.getDataItems(this.secureContactView).get(position);
         // Only the phone number is passed; the second argument is left null here and in the SMS
         // import below.
         this.secureContactView.mmsLoader.confirmImportContacts(smsContact.phoneNum, null);
         break;
      case 6:
         ContactItem mmsContact = (ContactItem)SecureContactView.getDataRecords(this.secureContactView).get(position);
         this.secureContactView.mmsLoader.confirmImportSms(mmsContact.phoneNum, null);
         break;
      default:
         break;
      }

      // Reached for every event code, so the menu closes once any choice is made.
      this.secureContactView.contextMenuDialog.dismiss();
   }
}
