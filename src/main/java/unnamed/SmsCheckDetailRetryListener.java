/*
 * On retry, shows the result detail again from the owner's view, message and list position. These
 * are read when onRetry runs, so later changes to the owner are seen.
 */
package unnamed;

import com.tencent.qqpimsecure.uilib.service.IRetryListener;
import com.tencent.qqpimsecure.view.SMSCheckView;

/**
 * Retry callback that reopens the result detail using the message and query result held by the
 * failure task's owner.
 */
final class SmsCheckDetailRetryListener implements IRetryListener {
   private SmsCheckFailureTask holder;

   SmsCheckDetailRetryListener(SmsCheckFailureTask task) {
      this.holder = task;
   }

   @Override
   public final void onRetry() {
      SMSCheckView.showResultDetail(this.holder.owner.smsView, this.holder.owner.smsEntity, this.holder.owner.position);
   }
}
