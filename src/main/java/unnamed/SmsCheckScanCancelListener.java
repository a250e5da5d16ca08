/*
 * Reaches the scanner through the handler's view each time the dialog is cancelled. It neither
 * dismisses anything nor reports, so stopping is left to the scan noticing the cancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qqpimsecure.view.SMSCheckView;

/**
 * Cancel listener for the scan progress dialog. It only sets the scanner's cancelled flag.
 */
final class SmsCheckScanCancelListener implements DialogInterface.OnCancelListener {
   private SmsCheckHandler smsCheckHandler;

   SmsCheckScanCancelListener(SmsCheckHandler handler) {
      this.smsCheckHandler = handler;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      SMSCheckView.getScanner(this.smsCheckHandler.smsCheckView).cancel();
   }
}
