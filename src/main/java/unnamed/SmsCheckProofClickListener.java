/*
 * Click handler for a dialog with a checkbox. It calls showCarrierTip on the view, then toasts one
 * message when NetworkUtil reports a SIM and the pickproof_no_sim message otherwise. It then acts
 * like SmsCheckDismissClickListener: a checked box commits false under isshowtips, and the dialog
 * is closed.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SMSCheckView;
import com.tencent.qqpimsecurepad.R;

public final class SmsCheckProofClickListener implements View.OnClickListener {
   private CheckBox checkBox;
   private Dialog dialog;
   private SMSCheckView smsCheckView;

   public SmsCheckProofClickListener(SMSCheckView view, CheckBox box, Dialog dialog) {
      this.smsCheckView = view;
      this.checkBox = box;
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

      // The checkbox is read after the toast, so the tip preference is saved whether or not a SIM
      // was found.
      boolean checked = this.checkBox.isChecked();
      if(checked) {
         CacheFactory.getInstance().editor.putBoolean("isshowtips", false).commit();
      }

      this.dialog.dismiss();
   }
}
