/*
 * Acts on the contact chosen from the view's context menu: the menu row supplies the event code,
 * and the dialog's stored context position supplies the contact index. Code 1 edits the contact
 * and resumes the view through BWContactRefreshCallback, 2 confirms a delete, 3 opens the dialer
 * and 4 a messaging screen; the menu closes after every code.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.view.BWContactView;

/**
 * Context menu listener 
 *
 * @see ContextMenuDialog
 */
public final class BWContactContextMenuListener
    implements android.widget.AdapterView.OnItemClickListener
{
    /**
     * Package-visible so BWContactRefreshCallback can reach the view and call onResume.
     */
    final BWContactView contactView;
    public BWContactContextMenuListener(BWContactView view)
    {
        contactView = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ContextMenuModel item = contactView.contextMenuDialog.getItem(position);
        // The clicked position indexes the menu, so it is replaced with the list position the menu
        // was opened for.
        position = contactView.contextMenuDialog.getContextItemPosition();
        switch (item.eventCode)
        {
        case 1:
            ContactItem item1 = (ContactItem)BWContactView.getItemList(contactView).get(position);
            contactView.listOperator.showEditContactDialog(item1, item1.getType(), new BWContactRefreshCallback(this));
            break;

            case 2:
                ContactItem item2 = (ContactItem)BWContactView.getRowList(contactView).get(position);
                // Type 0 routes the delete to the black list and any other type to the white list,
                // as case 4002 of BWContactMessageHandler does.
                if (item2.getType() == 0)
                    contactView.listOperator.confirmDeleteContact(item2, BWContactView.getBlackList(contactView), BWContactView.getHandler(contactView));

                else
                    contactView.listOperator.confirmDeleteContact(item2, BWContactView.getWhiteList(contactView), BWContactView.getHandler(contactView));

                break;

            case 3:
                ContactItem item3;
                Uri localUri;
                Intent intent;
            
                item3 = (ContactItem)BWContactView.getTabAdapter(contactView).getItem(position);
                // ACTION_DIAL with a tel: URI fills in the dialer without placing the call.
                localUri = Uri.parse("tel:" + item3.phoneNum);
                intent = new Intent("android.intent.action.DIAL", localUri);
                BWContactView.getMessageContext(contactView).startActivity(intent);
                break;
            
            case 4:
                ContactItem item4;
                String sms;
                Intent sendIntent;
                Uri uri;
                
                item4 = (ContactItem)BWContactView.getPageAdapter(contactView).getItem(position);
                sms = item4.phoneNum;
                uri = Uri.parse("tel:" + sms);
                sendIntent = new Intent("android.intent.action.VIEW", uri);
                sendIntent.putExtra("address", sms);
                sendIntent.setType("vnd.android-dir/mms-sms");
                BWContactView.getAlertContext(contactView).startActivity(sendIntent);
                break;

        }
        contactView.contextMenuDialog.dismiss();
    }
}
