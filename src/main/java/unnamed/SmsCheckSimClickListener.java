/*
 * Click handler that calls showCarrierTip on the view, then toasts according to whether
 * NetworkUtil reports a SIM available, using pickproof_no_sim when it does not. It then closes the
 * dialog. It matches SmsCheckProofClickListener, minus the checkbox and the isshowtips preference.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SMSCheckView;
import com.tencent.qqpimsecurepad.R;

public final class SmsCheckSimClickListener implements View.OnClickListener {
   private Dialog dialog;
   private SMSCheckView smsCheckView;

   public SmsCheckSimClickListener(SMSCheckView view, Dialog dialog) {
      this.smsCheckView = view;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      SMSCheckView.showCarrierTip(this.smsCheckView);
      if(NetworkUtil.isSimAvailable(SMSCheckView.getContextOf(this.smsCheckView))) {
         ToastUtil.showText(SMSCheckView.getContextOf(this.smsCheckView),
               this.smsCheckView.getResources().getString(R.string.FA_SONG_CHENG_GONG_QING_SHAO_HOU_CHA_KAN_SHOU_JIAN_XIANG));
      } else {
         ToastUtil.showText(SMSCheckView.getContextOf(this.smsCheckView),
               this.smsCheckView.getResources().getString(R.string.pickproof_no_sim));
      }

      this.dialog.dismiss();
   }
}
