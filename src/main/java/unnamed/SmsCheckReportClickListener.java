/*
 * Click handler that takes the SMS at SMSCheckView's selected position and opens its report flow.
 * When the isshowreport preference is true, which is its default, it shows the don't-remind
 * dialog; otherwise it opens the result detail directly. A null holder only closes the context
 * menu.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SMSCheckView;

public final class SmsCheckReportClickListener implements View.OnClickListener {
   private SMSCheckView smsCheckView;

   public SmsCheckReportClickListener(SMSCheckView view) {
      this.smsCheckView = view;
   }

   @Override
   public final void onClick(View view) {
      SmsHolder holder = (SmsHolder)this.smsCheckView.getSmsAdapter().getDataList().get(SMSCheckView.getSelectedPosition(this.smsCheckView));
      if(holder == null) {
         SMSCheckView.getContextMenu(this.smsCheckView).dismiss();
      } else {
         SmsItem item = holder.smsItem;
         boolean showReport = CacheFactory.getInstance().prefs.getBoolean("isshowreport", true);
         if(!showReport) {
            SMSCheckView.showResultDetail(this.smsCheckView, item, SMSCheckView.getSelectedPosition(this.smsCheckView));
         } else {
            SMSCheckView.showDontRemindDialog(this.smsCheckView, item, SMSCheckView.getSelectedPosition(this.smsCheckView));
         }
      }
   }
}
