/*
 * Handles a choice in a radio-button dialog about one SMS from SMSCheckView. Row 0 logs the item's
 * values to the nocharge_body_smslog table, deletes that single SMS and records report 16. Row 1
 * logs to nocharge_phonenum_smslog, deletes the whole group at the stored position and records
 * report 17. Both rows build the same values through SmsSender.buildValues and flush the database
 * right after the insert.
 */
package unnamed;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.SMSCheckView;

import java.util.ArrayList;

public final class SmsCheckRadioListener implements AdapterView.OnItemClickListener {
   private SMSCheckView smsCheckView;
   private int position;
   private RadioButtonDialog dialog;
   private SmsItem smsItem;

   public SmsCheckRadioListener(SMSCheckView view, SmsItem item, int position, RadioButtonDialog dialog) {
      this.smsCheckView = view;
      this.smsItem = item;
      this.position = position;
      this.dialog = dialog;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View itemView, int index, long id) {
      if(index == 0) {
         CacheFactory cache = CacheFactory.getInstance();
         ContentValues values = SmsSender.buildValues(this.smsItem, false);
         cache.database.insert("nocharge_body_smslog", "id", values);
         cache.database.flush();
         SMSCheckView.deleteSms(this.smsCheckView, this.smsItem, this.position, false, false);
         SMSCheckView.recordSmsReport(this.smsCheckView, this.smsItem, 16);
      } else if(index == 1) {
         CacheFactory cache = CacheFactory.getInstance();
         ContentValues values = SmsSender.buildValues(this.smsItem, false);
         cache.database.insert("nocharge_phonenum_smslog", "id", values);
         cache.database.flush();
         ArrayList<SmsHolder> groupList = this.smsCheckView.getSmsAdapter().getGroup(this.position);
         // A missing group returns early: the log row is already written, but nothing is deleted
         // or reported and the dialog stays open.
         if(groupList == null) {
            return;
         }

         SMSCheckView.deleteSmsGroup(this.smsCheckView, groupList, this.position);
         SMSCheckView.recordSmsReport(this.smsCheckView, this.smsItem, 17);
      }

      // Rows other than 0 and 1 change nothing and just close the dialog.
      this.dialog.dismiss();
   }
}
