/*
 * Click handler that takes the SMS holder at SMSCheckView's selected position and opens the delete
 * confirmation for its item, passing that position and the holder's enabled flag. A null holder
 * only closes the context menu.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SMSCheckView;

public final class SmsCheckAltClickListener implements View.OnClickListener {
   private SMSCheckView smsCheckView;

   public SmsCheckAltClickListener(SMSCheckView view) {
      this.smsCheckView = view;
   }

   @Override
   public final void onClick(View view) {
      SmsHolder holder = (SmsHolder)this.smsCheckView.getSmsAdapter().getDataList().get(SMSCheckView.getSelectedPosition(this.smsCheckView));
      if(holder == null) {
         SMSCheckView.getContextMenu(this.smsCheckView).dismiss();
      } else {
         SmsItem item = holder.smsItem;
         SMSCheckView.showDeleteConfirmDialog(this.smsCheckView, item, SMSCheckView.getSelectedPosition(this.smsCheckView), holder.enabled);
      }
   }
}
