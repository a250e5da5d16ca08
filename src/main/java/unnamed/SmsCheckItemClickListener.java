/*
 * Click handler that looks up the SMS holder at SMSCheckView's selected position and opens the
 * forget-charge dialog for its item at that position. When the holder is null, it only closes the
 * context menu.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SMSCheckView;

public final class SmsCheckItemClickListener implements View.OnClickListener {
   private SMSCheckView smsCheckView;

   public SmsCheckItemClickListener(SMSCheckView view) {
      this.smsCheckView = view;
   }

   @Override
   public final void onClick(View view) {
      SmsHolder holder = (SmsHolder)this.smsCheckView.getSmsAdapter().getDataList().get(SMSCheckView.getSelectedPosition(this.smsCheckView));
      if(holder == null) {
         SMSCheckView.getContextMenu(this.smsCheckView).dismiss();
      } else {
         SmsItem item = holder.smsItem;
         SMSCheckView.showForgetChargeDialog(this.smsCheckView, item, SMSCheckView.getSelectedPosition(this.smsCheckView));
      }
   }
}
