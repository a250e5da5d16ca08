/*
 * Click handler for a dialog with a checkbox. If the box is checked, it stores false under
 * isshowtips through the shared editor and commits. It then closes the dialog whether or not the
 * box was checked.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SMSCheckView;

public final class SmsCheckDismissClickListener implements View.OnClickListener {
   private CheckBox checkBox;
   private Dialog dialog;

   public SmsCheckDismissClickListener(SMSCheckView view, CheckBox box, Dialog dialog) {
      this.checkBox = box;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      boolean checked = this.checkBox.isChecked();
      if(checked) {
         CacheFactory.getInstance().editor.putBoolean("isshowtips", false).commit();
      }

      this.dialog.dismiss();
   }
}
