/*
 * Handles a tap in SMSCheckView's context menu by running the action for the tapped menu item's
 * event code on the SMS at the menu's context position. Codes 2 and 3 start an SMS to the sender's
 * address, and code 3 also carries the original body. Code 4 saves the sender through the record
 * DAO and toasts the outcome. Codes 5, 6 and 7 open the view's forget-charge, report and delete
 * dialogs. The menu is dismissed on each path, including out-of-range positions and null holders.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.view.SMSCheckView;
import com.tencent.qqpimsecurepad.R;

public final class SmsCheckContextMenuListener implements AdapterView.OnItemClickListener {
   private SMSCheckView smsCheckView;

   public SmsCheckContextMenuListener(SMSCheckView view) {
      this.smsCheckView = view;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View itemView, int index, long id) {
      int position = SMSCheckView.getContextMenu(this.smsCheckView).getContextItemPosition();
      // Rejects a position outside 0 to count minus 1, such as -1 or count itself, before it is
      // used to index the data list.
      if(position >= 0 && position < this.smsCheckView.getSmsAdapter().getCount()) {
         SmsHolder first = (SmsHolder)this.smsCheckView.getSmsAdapter().getDataList().get(position);
         if(first == null) {
            SMSCheckView.getContextMenu(this.smsCheckView).dismiss();
         } else {
            SmsHolder holder = (SmsHolder)this.smsCheckView.getSmsAdapter().getDataList().get(position);
            SmsItem item = holder.smsItem;
            // index is the tapped menu row; its event code, not its row number, selects the
            // action.
            int eventCode = SMSCheckView.getContextMenu(this.smsCheckView).getItem(index).eventCode;
            switch(eventCode) {
            case 2:
               SmsSender.sendSms(SMSCheckView.getContextOf(this.smsCheckView), item.getAddress());
               break;
            case 3:
               SmsSender.sendSms(SMSCheckView.getContextOf(this.smsCheckView), item.getAddress(), item.getBody());
               break;
            case 4:
               // The insert and its toast run under this listener's lock, so calls through the
               // same listener object cannot interleave them.
               synchronized(this) {
                  // insert's boolean result selects which of the two string resources is shown.
                  if(SMSCheckView.getSmsRecordDao(this.smsCheckView).insert(item.getAddress(), item.name)) {
                     ToastUtil.showText(SMSCheckView.getContextOf(this.smsCheckView),
                           this.smsCheckView.getResources().getString(R.string.BAO_CUN_CHENG_GONG));
                  } else {
                     ToastUtil.showText(SMSCheckView.getContextOf(this.smsCheckView),
                           this.smsCheckView.getResources().getString(R.string.XI_TONG_JI_CUN_ZAI_GAI_LIAN_XI_REN));
                  }
               }
               break;
            case 5:
               SMSCheckView.showForgetChargeDialog(this.smsCheckView, item, position);
               break;
            case 6:
               // isshowreport defaults to true when unset, so the don't-remind dialog comes up
               // until the preference is set false; after that the result detail opens directly.
               boolean showReport = CacheFactory.getInstance().prefs.getBoolean("isshowreport", true);
               if(!showReport) {
                  SMSCheckView.showResultDetail(this.smsCheckView, item, position);
               } else {
                  SMSCheckView.showDontRemindDialog(this.smsCheckView, item, position);
               }
               break;
            case 7:
               SMSCheckView.showDeleteConfirmDialog(this.smsCheckView, item, position, holder.enabled);
               break;
            default:
               break;
            }

            SMSCheckView.getContextMenu(this.smsCheckView).dismiss();
         }
      } else {
         SMSCheckView.getContextMenu(this.smsCheckView).dismiss();
      }
   }
}
