/*
 * Receives progress messages from an SMS scan and updates SMSCheckView, choosing the step by arg1
 * rather than what. Code 1 records the total count and makes the progress dialog cancelable. Code
 * 2 advances progress, shows a percentage and adds matched SMS to the view's groups. Code 3 stores
 * the counted total as the charge count and finishes the scan. Messages are dropped entirely once
 * the view reports it is destroyed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.SMSCheckView;
import com.tencent.tccdb.MMatchSysResult;

public final class SmsCheckHandler extends Handler {
   final SMSCheckView smsCheckView;

   public SmsCheckHandler(SMSCheckView view) {
      this.smsCheckView = view;
   }

   @Override
   public final void handleMessage(Message message) {
      if(!SMSCheckView.isDestroyed(this.smsCheckView)) {
         switch(message.arg1) {
         case 1:
            // scan started: obj carries the total count
            if(message.obj instanceof Integer) {
               // The total is kept as pendingIndex and later serves as the percentage divisor; an
               // obj that is not an Integer leaves the previous value in place.
               SMSCheckView.setPendingIndex(this.smsCheckView, ((Integer)message.obj).intValue());
            }
            SMSCheckView.getProgressDialog(this.smsCheckView).setCancelable(true);
            // Cancelling the progress dialog is routed to a SmsCheckScanCancelListener built
            // around this handler.
            SMSCheckView.getProgressDialog(this.smsCheckView).setOnCancelListener(new SmsCheckScanCancelListener(this));
            break;
         case 2:
            // one message checked: update progress and add the result
            SMSCheckView.incrementProgress(this.smsCheckView);
            // Clamps progress to the total, so messages beyond the announced count stay at 100%
            // instead of exceeding it.
            if(SMSCheckView.getProgress(this.smsCheckView) >= SMSCheckView.getPendingIndex(this.smsCheckView)) {
               SMSCheckView.setProgress(this.smsCheckView, SMSCheckView.getPendingIndex(this.smsCheckView));
            }

            int percent;
            // A zero total would divide by zero, so it shows 100%; otherwise integer division
            // applies, e.g. 3 of 8 gives 300 / 8 = 37%.
            if(SMSCheckView.getPendingIndex(this.smsCheckView) == 0) {
               percent = 100;
            } else {
               percent = SMSCheckView.getProgress(this.smsCheckView) * 100 / SMSCheckView.getPendingIndex(this.smsCheckView);
            }

            // The shared buffer is cleared and rebuilt on each message, giving newline, scanning
            // text, a space, for example 37%, then newline.
            SMSCheckView.getLogBuffer(this.smsCheckView).delete(0, SMSCheckView.getLogBuffer(this.smsCheckView).length());
            SMSCheckView.getLogBuffer(this.smsCheckView).append("\n");
            SMSCheckView.getLogBuffer(this.smsCheckView).append(SMSCheckView.getScanningText(this.smsCheckView));
            SMSCheckView.getLogBuffer(this.smsCheckView).append(" ").append(percent).append("%");
            SMSCheckView.getLogBuffer(this.smsCheckView).append("\n");
            SMSCheckView.getProgressDialog(this.smsCheckView).setMessage(SMSCheckView.getLogBuffer(this.smsCheckView).toString());

            if(message.obj instanceof Object[]) {
               Object[] results = (Object[])message.obj;
               if(results != null) {
                  SMSCheckView.incrementSentIndex(this.smsCheckView);
               }

               // results holds, in order, a Boolean match flag, the SmsItem, its MMatchSysResult
               // and a Boolean charge flag; when there is no match, only the flag is read.
               Boolean matchedValue = (Boolean)results[0];
               boolean matched = matchedValue.booleanValue();
               if(matched) {
                  SmsItem item = (SmsItem)results[1];
                  MMatchSysResult result = (MMatchSysResult)results[2];
                  Boolean chargedValue = (Boolean)results[3];
                  boolean charged = chargedValue.booleanValue();
                  SMSCheckView.addSmsToGroup(this.smsCheckView, item, false, result, charged, false);
                  // A charged match raises groupIndex only for smsType 0, and an uncharged match
                  // raises it only while the item is unread.
                  if(charged) {
                     if(item.smsType == 0) {
                        SMSCheckView.incrementGroupIndex(this.smsCheckView);
                     }
                  } else if(!item.read) {
                     SMSCheckView.incrementGroupIndex(this.smsCheckView);
                  }
               }
            }
            break;
         case 3:
            // scan finished
            int groupIndex = SMSCheckView.getGroupIndex(this.smsCheckView);
            // With a positive count, that count becomes the charge setting and a report is sent
            // only if isshowtip is true (default false). With none, the charge count is zeroed,
            // report 11 is sent and isshowtip is set false.
            if(groupIndex > 0) {
               ServiceFacade.getSettings().setChargeCount(SMSCheckView.getGroupIndex(this.smsCheckView));
               boolean showTip = CacheFactory.getInstance().prefs.getBoolean("isshowtip", false);
               if(showTip) {
                  ActionReporter.getInstance().report(false);
               }
            } else {
               ServiceFacade.getSettings().setChargeCount(0);
               ActionReporter.getInstance().report(11);
               CacheFactory.getInstance().editor.putBoolean("isshowtip", false).commit();
            }

            // These two steps run after either branch above.
            SMSCheckView.onScanFinished(this.smsCheckView, true);
            SMSCheckView.updateEmptyViewFor(this.smsCheckView);
            break;
         default:
            break;
         }

         // The base handler runs after the switch and is skipped, like everything else, for a
         // destroyed view.
         super.handleMessage(message);
      }
   }
}
