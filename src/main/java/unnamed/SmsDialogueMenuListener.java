/*
 * Acts on a choice from the context menu of a dialogue-list entry. It reads the chosen menu model
 * and the list position the menu was opened for, then fetches that entry from the view's adapter.
 * Event code 2 shows a progress dialog and opens SecureSpaceSMSRecordActivity with the entry's
 * name and number as extras. Code 3 asks the view to confirm restoring the entry. Other codes take
 * no action, and the menu is closed in every path.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceSMSRecordActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.SecureSmsDialogueModeView;

public final class SmsDialogueMenuListener implements AdapterView.OnItemClickListener
{
  private SecureSmsDialogueModeView view;
  private ContextMenuDialog menuDialog;
  
  public SmsDialogueMenuListener(SecureSmsDialogueModeView paramSecureSmsDialogueModeView, ContextMenuDialog paramContextMenuDialog)
  {
    this.view = paramSecureSmsDialogueModeView;
    this.menuDialog = paramContextMenuDialog;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
      ContextMenuModel localContextMenuModel = this.menuDialog.getItem(paramInt);
      int contextItemPosition = this.menuDialog.getContextItemPosition();
      // A negative position means the menu has no list entry behind it, so the adapter is never
      // read and the menu simply closes.
      if (contextItemPosition < 0) {
        this.menuDialog.dismiss();
      } else {
        // The adapter item is cast to SmsItem without a check, so the list must hold SmsItem
        // entries.
        SmsItem item = (SmsItem)SecureSmsDialogueModeView.getListAdapter(this.view).getItem(contextItemPosition);
        switch (localContextMenuModel.eventCode) {
        case 2:
          SecureSmsDialogueModeView.showProgressDialog(this.view);
          Intent localIntent = new Intent();
          localIntent.putExtra("smslogname", item.name);
          localIntent.putExtra("smslogphonenum", item.phoneNum);
          localIntent.setClass(SecureSmsDialogueModeView.getContext(this.view), SecureSpaceSMSRecordActivity.class);
          SecureSmsDialogueModeView.getContext(this.view).startActivity(localIntent);
          break;
        case 3:
          // Case 3 is last in the switch, so it falls straight through to the dismiss below, as
          // does any unlisted code.
          this.view.confirmRestore(item);
        }

        this.menuDialog.dismiss();
      }
    
  }
}
