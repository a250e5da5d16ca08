/*
 * Acts on a click in the contact context menu. It reads the clicked menu entry's event code and
 * the list position the menu was opened for, performs the matching action on that contact, then
 * closes the menu. Codes 1 and 2 edit or delete through the contact operator, 3 and 4 open the
 * dialer or messaging, and 5 and 6 go to mmsLoader; other codes only close the menu.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.view.BaseContactListView;

public final class ContactMenuItemClickListener implements AdapterView.OnItemClickListener {
    final BaseContactListView listView;

    public ContactMenuItemClickListener(BaseContactListView baseContactListView) {
        this.listView = baseContactListView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ContextMenuModel item = this.listView.contextMenuDialog.getItem(i);
        // This is the contact row the menu belongs to, not the clicked menu row i. Each case uses
        // it to index its own list or adapter.
        int contextItemPosition = this.listView.contextMenuDialog.getContextItemPosition();
        switch (item.eventCode) {
            case 1:
                ContactItem contactItem = (ContactItem) BaseContactListView.getListForMove(this.listView).get(contextItemPosition);
                // The edit dialog gets a ContactMenuCallback, so its result re-runs the list
                // view's onResume.
                this.listView.contactOperator.showEditContactDialog(contactItem, this.listView.listType, new ContactMenuCallback(this));
                break;
            case 2:
                ContactItem contactItem2 = (ContactItem) BaseContactListView.getListForDelete(this.listView).get(contextItemPosition);
                this.listView.contactOperator.confirmDeleteContact(contactItem2, this.listView.deleteRequest, this.listView.uiHandler);
                break;
            case 3:
                ContactItem contactItem3 = (ContactItem) BaseContactListView.getAdapterForDial(this.listView).getItem(contextItemPosition);
                // The number goes as given into a tel: URI, so the dialer opens prefilled and the
                // user still places the call.
                Uri parse = Uri.parse("tel:" + contactItem3.phoneNum);
                Intent intent = new Intent("android.intent.action.DIAL", parse);
                BaseContactListView.getContextForDial(this.listView).startActivity(intent);
                break;
            case 4:
                String str = ((ContactItem) BaseContactListView.getAdapterForMessage(this.listView).getItem(contextItemPosition)).phoneNum;
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + str));
                // The number is also passed as the address extra, alongside the SMS content type.
                intent2.putExtra("address", str);
                intent2.setType("vnd.android-dir/mms-sms");
                BaseContactListView.getContextForMessage(this.listView).startActivity(intent2);
                break;
            case 5:
                ContactItem contactItem4 = (ContactItem) BaseContactListView.getListForNumberLoad(this.listView).get(contextItemPosition);
                this.listView.mmsLoader.confirmImportContacts(contactItem4.phoneNum, null);
                break;
            case 6:
                ContactItem contactItem5 = (ContactItem) BaseContactListView.getListForNumberClear(this.listView).get(contextItemPosition);
                this.listView.mmsLoader.confirmImportSms(contactItem5.phoneNum, null);
                break;
        }
        this.listView.contextMenuDialog.dismiss();
    }
}
