/*
 * Click handler that closes the dialog passed at construction and does nothing else.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SMSCheckView;

public final class SmsCheckDismissListener implements View.OnClickListener {
   private Dialog dialog;

   public SmsCheckDismissListener(SMSCheckView view, Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
