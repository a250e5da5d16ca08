package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.CallView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

/**
 * Handles taps in a call log item's context menu. The code in the tapped menu entry selects the
 * action for the item at the dialog's context position. Code 2 deletes, 4 adds a contact, 5 and 9
 * block the number, 6 sends an SMS and 8 dials. In each case the menu dialog is then dismissed.
 */
public final class CallViewMenuItemClickListener implements AdapterView.OnItemClickListener
{
    public CallViewMenuItemClickListener(CallView callView,
            ContextMenuDialog contextMenuDialog)
    {
        mCallView = callView;
        mContextMenuDialog = contextMenuDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView,
            View paramView, int paramInt, long paramLong)
    {
        ContextMenuModel localContextMenuModel = this.mContextMenuDialog
                .getItem(paramInt);
        // Position of the list item the menu was opened on, which is separate from the tapped menu
        // row.
        int i = this.mContextMenuDialog.getContextItemPosition();
        // Positions outside this check skip every action; the dialog is still dismissed.
        if ((i >= 0)
                && (i <= CallView.peekDataListThird(mCallView).size()))
        {
            CallLogItem localCallLogItem = (CallLogItem) CallView
                    .peekAdapter(mCallView).getItem(i);
              switch (localContextMenuModel.eventCode)
              {
              // Delete: mode 0 removes the single log through confirmDeleteLog, and any other mode
              // treats the item as a GroupedCallLog.
              case 2:
                if (CallView.peekMode(mCallView) == 0)
                {
                  CallView.peekRecordManager(mCallView).confirmDeleteLog(1, localCallLogItem.getId(), CallView.peekCallback(mCallView));
                  break;
                }
                ContactDialogManager localETongDialogManager = CallView.peekRecordManager(mCallView);
                // Every child log of the group is handed to the delete listener, so one
                // confirmation removes them all.
                List localList = ((GroupedCallLog)localCallLogItem).getChildren();
                ResultCallback localCallback = CallView.peekCallback(mCallView);
                String str1 = localETongDialogManager.context.getString(R.string.delete);
                String str2 = localETongDialogManager.context.getString(R.string.alert_confirm_delete_log);
                Dialog localDialog = new Dialog(localETongDialogManager.context);
                localDialog.setTitle(str1);
                localDialog.setMessage(str2);
                // The positive button runs the group delete with type 1 and the shared callback.
                // The trailing 2 is passed to the dialog as it stands.
                localDialog.setPositiveButton(R.string.ok, new CallLogGroupDeleteListener(localETongDialogManager, 1, localList, localCallback, localDialog), 2);
                localDialog.setNegativeButton(R.string.cancel, new CallLogGroupDeleteCancelListener(localETongDialogManager, localDialog), 2);
                localDialog.show();
                break;
              // Add contact: if the record cache already holds the number, a toast is shown and no
              // insert screen opens.
              case 4:
                if (CallView.peekRecordCache(mCallView).contains(localCallLogItem.phoneNum))
                {
                    ToastUtil.showText(CallView.peekContext(mCallView), CallView.peekContext(mCallView).getResources().getString(R.string.XI_TONG_JI_CUN_ZAI_GAI_LIAN_XI_REN));
                    break;
                }
                // Opens the system contact insert screen with the number filled in under the
                // "phone" extra.
                Intent localIntent = new Intent("android.intent.action.INSERT",
                  ContactsContract.Contacts.CONTENT_URI);
                localIntent.putExtra("phone", localCallLogItem.phoneNum);
                CallView.peekContext(mCallView).startActivity(localIntent);
                break;
              // Block with period code 15 and type 1, starting from the item's date in
              // milliseconds.
              case 5:
                CallLogRequest.BlockPeriod localBlockPeriod2 = new CallLogRequest.BlockPeriod(true, localCallLogItem.getDate().getTime(), 15);
                ContactDialogManager localETongDialogManager2 = CallView.peekRecordManager(mCallView);
                String str7 = localCallLogItem.getName();
                String str8 = localCallLogItem.phoneNum;
                ResultCallback localBlockCallback3 = CallView.peekCallback(mCallView);
                localETongDialogManager2.confirmBlockNumber(str7, str8, 1, localBlockPeriod2, localBlockCallback3, true);
                break;
              case 6:
                SmsSender.sendSms(CallView.peekContext(mCallView),localCallLogItem.phoneNum);
                break;
              case 8:
                NetworkUtil.dial( localCallLogItem.phoneNum);
                break;
              // Block with period code 13 and type 0, the same arguments
              // CallViewRecordActionListener uses.
              case 9:
                CallLogRequest.BlockPeriod localBlockPeriod1 = new CallLogRequest.BlockPeriod(true, localCallLogItem.getDate().getTime(), 13);
                ContactDialogManager localETongDialogManager3 = CallView.peekRecordManager(mCallView);
                String str5 = localCallLogItem.getName();
                String str6 = localCallLogItem.phoneNum;
                ResultCallback localBlockCallback2 = CallView.peekCallback(mCallView);
                localETongDialogManager3.confirmBlockNumber(str5, str6, 0, localBlockPeriod1, localBlockCallback2, true);
                break;
              }
            // Any event code not matched above falls through to here, so the dialog closes without
            // any action.
            this.mContextMenuDialog.dismiss();
          }
            else
            this.mContextMenuDialog.dismiss();
        }
        private CallView mCallView;
        private ContextMenuDialog mContextMenuDialog;
      }
