/*
 * Runnable that adds one checked SMS and its query result to SMSCheckView's groups with flags
 * true, false, true. It then advances the selected position, refreshes the list and notifies the
 * adapter so the rows redraw.
 */
package unnamed;

import com.tencent.qqpimsecure.view.SMSCheckView;
import com.tencent.tccdb.MMatchSysResult;

public final class SmsCheckResultRunnable implements Runnable {
   private SMSCheckView smsCheckView;
   private SmsItem smsItem;
   private MMatchSysResult queryResult;

   public SmsCheckResultRunnable(SMSCheckView view, SmsItem item, MMatchSysResult result) {
      this.smsCheckView = view;
      this.smsItem = item;
      this.queryResult = result;
   }

   @Override
   public final void run() {
      SMSCheckView.addSmsToGroup(this.smsCheckView, this.smsItem, true, this.queryResult, false, true);
      SMSCheckView.incrementSelectedPosition(this.smsCheckView);
      SMSCheckView.refreshListFor(this.smsCheckView);
      this.smsCheckView.getSmsAdapter().notifyDataSetChanged();
   }
}
