/*
 * Runs on the handler's thread the steps that sync and list-change work post back for a
 * BWContactView. Codes 3000 to 3003 start a sync job, refresh the progress dialog, and close it
 * with a success or failure report; 4001 to 4003 update, delete or move a contact. Codes 3000,
 * 3001 and 3003 return at once, while 3002, 4001 to 4003 and unknown codes end in
 * contactView.onResume().
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.ProgressDialog;
import com.tencent.qqpimsecure.view.BWContactView;
import com.tencent.qqpimsecurepad.R;

public final class BWContactMessageHandler extends Handler
{
  private BWContactView contactView;

  public BWContactMessageHandler(BWContactView contactView)
  {
      this.contactView = contactView;
  }

  @Override
  public final void handleMessage(Message msg)
  {
      switch (msg.what)
      {

      case 3000:
          // msg.obj must be an Integer sync type; it goes unchanged to runSyncJob.
          contactView.runSyncJob(((Integer)msg.obj).intValue());
          return;
          
      case 3001:
          // BWContactProgressThread sends 3001 about once a second with the sync type; 2000 shows
          // the upload text and any other type the download text, updating only while the dialog
          // is non-null and showing.
          if (2000 == ((Integer)msg.obj).intValue())
          {
              if ((BWContactView.getSyncDialog(contactView) != null) && (BWContactView.getSyncDialog(contactView).isShowing()))
              {
                  ((ProgressDialog)BWContactView.getSyncDialog(contactView)).setProgress(BWContactView.getSyncAdapter(contactView).getProgress());
                  BWContactView.getSyncDialog(contactView).setMessage(contactView.getResources().getString(R.string.sync_dialog_upload));
              }

          }
          else if ((BWContactView.getSyncDialog(contactView) != null) && (BWContactView.getSyncDialog(contactView).isShowing()))
          {
              ((ProgressDialog)BWContactView.getSyncDialog(contactView)).setProgress(BWContactView.getSyncAdapter(contactView).getProgress());
              BWContactView.getSyncDialog(contactView).setMessage(contactView.getResources().getString(R.string.sync_dialog_download));
          }
          return;
          
          
      case 3002:
          // BWContactSyncThread sends 3002 only on SUCCEED, with the sync type as obj; the dialog
          // is closed and cleared before the result and backup tips appear.
          if ((BWContactView.getSyncDialog(contactView) != null) && (BWContactView.getSyncDialog(contactView).isShowing()))
          {
              BWContactView.getSyncDialog(contactView).dismiss();
              BWContactView.clearSyncDialog(contactView, null);
          }

          BWContactView.showSyncResult(contactView, ((Integer)msg.obj).intValue());
          BWContactView.showBackupTips(contactView);
          break;
          
      case 3003:
          if ((BWContactView.getSyncDialog(contactView) != null) && (BWContactView.getSyncDialog(contactView).isShowing()))
          {
              BWContactView.getSyncDialog(contactView).dismiss();
              BWContactView.clearSyncDialog(contactView, null);
          }

          // Here obj is the SyncResult itself; FAIL, RELOGIN and USER_CANCEL each get a toast, and
          // any other value just closes the dialog.
          SyncController.SyncResult result = (SyncController.SyncResult)msg.obj;
          if (result == SyncController.SyncResult.FAIL)
              ToastUtil.showResId(BWContactView.getPanelContext(contactView), R.string.sync_result_fail);

          if (result == SyncController.SyncResult.RELOGIN)
              ToastUtil.showResId(BWContactView.getDialogContext(contactView), R.string.sync_result_login);

          if (result == SyncController.SyncResult.USER_CANCEL)
              ToastUtil.showResId(BWContactView.getMenuContext(contactView), R.string.sync_result_cancel);

          return;
          
      case 4001:
          // A null item is logged; either way the switch breaks through to onResume.
          ContactItem targetItem = (ContactItem)msg.obj;
          if (targetItem != null)
              BWContactView.getBlackList(contactView).updateItem(targetItem);

          else
              Logger.logError(BWContactView.getTag(contactView), "Can't find target!");

          break;
          
      case 4002:
          ContactItem blackItem = (ContactItem)msg.obj;
          if (blackItem != null)
          {
              // Type 0 confirms the delete against the black list, any other type against the
              // white list.
              if (blackItem.getType() == 0)
              {
                  contactView.listOperator.confirmDeleteContact(blackItem, BWContactView.getBlackList(contactView), BWContactView.getHandler(contactView));
              }
              else
              {
                  contactView.listOperator.confirmDeleteContact(blackItem, BWContactView.getWhiteList(contactView), BWContactView.getHandler(contactView));
              }

          }
          else
          {
              Logger.logError(BWContactView.getTag(contactView), "Can't find target!");
          }
          break;
          
      case 4003:
          ContactItem switchItem = (ContactItem)msg.obj;
          if (switchItem != null)
          {
              // Type 1000 selects tab 0 and every other type tab 1; the host context must be an
              // InterruptCenterActivity or the cast fails.
              int rowType = 0;
              if (switchItem.getType() == 1000)
                  rowType = 0;
              else
                  rowType = 1;
              
              ((InterruptCenterActivity)BWContactView.getHostContext(contactView)).setTabType(rowType);
              if (switchItem.getType() == 1000)
              {
                  // The adapter list type and saved list status change together. Example for type
                  // 1000: a current list type of 1 is neither 2 nor 0, so 3 is stored; a current 2
                  // or 0 stores 0.
                  if (((BlackWhiteListAdapter)BWContactView.getListAdapter(contactView)).listType != 2 && ((BlackWhiteListAdapter)BWContactView.getMenuAdapter(contactView)).listType != 0)
                  {
                      ((BlackWhiteListAdapter)BWContactView.getRowAdapter(contactView)).listType = 3;
                      BWContactView.getSettings(contactView).setBwcontactListStatus(3);
                  }
                  else
                  {
                      ((BlackWhiteListAdapter)BWContactView.getCardAdapter(contactView)).listType = 0;
                      BWContactView.getSettings(contactView).setBwcontactListStatus(0);
                  }
              }
              else if (((BlackWhiteListAdapter)BWContactView.getItemAdapter(contactView)).listType != 3 && ((BlackWhiteListAdapter)BWContactView.getSlotAdapter(contactView)).listType != 0)
              {
                  ((BlackWhiteListAdapter)BWContactView.getGroupAdapter(contactView)).listType = 2;
                  // For other types the rule mirrors: a current list type of 1 stores 2, while 3
                  // or 0 stores 0.
                  BWContactView.getSettings(contactView).setBwcontactListStatus(2);
              }
              else
              {
                  ((BlackWhiteListAdapter)BWContactView.getPanelAdapter(contactView)).listType = 0;
                  BWContactView.getSettings(contactView).setBwcontactListStatus(0);
              }
          }
          else
          {
              Logger.logError(BWContactView.getTag(contactView), "Can't find target!");
          }
          break;
      }
      
      contactView.onResume();
  }
}
