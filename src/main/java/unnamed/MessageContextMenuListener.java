/*
 * Runs the action picked from a message's context menu. The clicked menu row gives an event code.
 * The dialog's context position picks the SmsItem from the view's adapter. The switch then hands
 * that item's body, id, address, name or date to system activities, confirm dialogs or helpers on
 * the view.
 */
package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.MessageView;
import com.tencent.qqpimsecurepad.R;

public final class MessageContextMenuListener implements AdapterView.OnItemClickListener {
    private MessageView messageView;
    private com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog contextMenuDialog;

    public MessageContextMenuListener(MessageView msgView, com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog ctxMenuDialog) {
        this.messageView = msgView;
        this.contextMenuDialog = ctxMenuDialog;
    }

    @Override
    public final void onItemClick(final AdapterView<?> listViewofm, final View view, int position,
                                  long id) {
        ContextMenuModel menuModel = this.contextMenuDialog.getItem(position);
        int index = this.contextMenuDialog.getContextItemPosition();
        // A negative position, or one beyond the message list's size, closes the menu without
        // running any action.
        if (index < 0 || index > MessageView.messageListOf(this.messageView).size()) {
            this.contextMenuDialog.dismiss();
            return;
        }
        final SmsItem smsItem = (SmsItem) MessageView.adapterOf(this.messageView).getItem(index);
        switch (menuModel.eventCode) {
            case 6:
                // Opens the system messaging composer through an implicit VIEW intent typed for
                // SMS/MMS, with the message body prefilled as sms_body.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.putExtra("sms_body", smsItem.getBody());
                intent.setType("vnd.android-dir/mms-sms");
                MessageView.contextOf(this.messageView).startActivity(intent);
                break;
            case 2:
                int msgType = 0;
                // The delete request passes type 0 and the message id, and the view's message
                // listener is handed in as the callback.
                MessageView.dialogHelperOf(this.messageView).confirmDeleteLog(msgType, smsItem.id, MessageView.messageListenerOf(this.messageView));
                break;
            case 3:
                this.messageView.showRestoreConfirm(index);
                break;

            case 4:
                // If the data helper already holds this address, a toast is shown instead of
                // opening the contact-insert screen.
                if (MessageView.dataHelperOf(this.messageView).contains(smsItem.getAddress())) {
                    ToastUtil.showText(MessageView.contextOf(this.messageView), MessageView.contextOf(this.messageView).getResources().getString(R.string.XI_TONG_JI_CUN_ZAI_GAI_LIAN_XI_REN));
                    break;
                }
                Intent addContactIntent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
                addContactIntent.putExtra("phone", smsItem.getAddress());
                MessageView.contextOf(this.messageView).startActivity(addContactIntent);
                break;
            case 10:
                // Both block cases build a BlockPeriod from the message date. They differ from
                // each other only in the type passed to confirmBlockNumber (0 here, 1 in case 5)
                // and in the period's last argument.
                CallLogRequest.BlockPeriod period = new CallLogRequest.BlockPeriod(true, smsItem.date.getTime(), 13);
                MessageView.dialogHelperOf(this.messageView).confirmBlockNumber(smsItem.name, smsItem.getAddress(), 0, period, MessageView.messageListenerOf(this.messageView), true);
                break;
            case 5:
                CallLogRequest.BlockPeriod periodBlack = new CallLogRequest.BlockPeriod(true, smsItem.date.getTime(), 15);
                MessageView.dialogHelperOf(this.messageView).confirmBlockNumber(smsItem.name, smsItem.getAddress(), 1, periodBlack, MessageView.messageListenerOf(this.messageView), true);
                break;
            case 9:
                NetworkUtil.dial(smsItem.getAddress());
                break;

            case 7:
                // Case 7 opens a message to the sender's address only, while case 8 also passes
                // the original body.
                SmsSender.sendSms(MessageView.contextOf(this.messageView), smsItem.getAddress());
                break;
            case 8:
                SmsSender.sendSms(MessageView.contextOf(this.messageView), smsItem.getAddress(),
                        smsItem.getBody());
                break;
            case 11:
                // Case 3 only asks for confirmation by position. This case first stores the
                // position as the list view's tag and then restores the item directly.
                MessageView.messageListViewOf(this.messageView).setTag(new Integer(index));
                this.messageView.restoreMessages(smsItem);
                break;
            default:
                break;
        }
        // Dismissal comes after the switch, so the menu closes for every code, including the
        // known-contact toast and unknown codes.
        this.contextMenuDialog.dismiss();
    }
}
