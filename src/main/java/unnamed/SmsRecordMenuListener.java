/*
 * Acts on a context-menu choice for a message in the record view, fetching the entry at the menu's
 * list position from the current adapter. Code 2 asks the view's sender to confirm deleting that
 * log by id, passing the view's observer. Code 3 asks the view to confirm a restore by position.
 * Code 7 sends the item's body to its address again through SmsSender, and code 8 dials that
 * address. A negative position, or any other code, only closes the menu.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.SecureSpaceSMSRecordView;

public final class SmsRecordMenuListener implements AdapterView.OnItemClickListener
{
  private SecureSpaceSMSRecordView view;
  private ContextMenuDialog menuDialog;
  
  public SmsRecordMenuListener(SecureSpaceSMSRecordView paramSecureSpaceSMSRecordView, ContextMenuDialog paramContextMenuDialog)
  {
    this.view = paramSecureSpaceSMSRecordView;
    this.menuDialog = paramContextMenuDialog;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ContextMenuModel localContextMenuModel = this.menuDialog.getItem(paramInt);
    int contextItemPosition = this.menuDialog.getContextItemPosition();
    // A negative position means no message backs the menu, so the adapter is not read.
    if (contextItemPosition < 0) {
      this.menuDialog.dismiss();
    } else {
      SmsItem item = (SmsItem)SecureSpaceSMSRecordView.getCurrentAdapter(view).getItem(contextItemPosition);
      switch (localContextMenuModel.eventCode) {
      case 2:
        SecureSpaceSMSRecordView.getSmsSender(view).confirmDeleteLog(0, item.id, SecureSpaceSMSRecordView.getSmsObserver(view));
        break;
      case 3:
        view.confirmRestore(contextItemPosition);
        break;
      case 7:
        SmsSender.send(SecureSpaceSMSRecordView.getContext(view), item.getAddress(), item.getBody());
        break;
      case 8:
        NetworkUtil.dial(item.getAddress());
      }
      menuDialog.dismiss();
    }
  }
}
