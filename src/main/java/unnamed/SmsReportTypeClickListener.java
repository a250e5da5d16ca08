/*
 * Maps the chosen menu entry to a source code and opens the report screen for it, closing the menu
 * first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.ui.activity.SmsReportActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.MessageView;

/**
 * The SMS report menu: event 0 picks the messages to report from the blocked ones, event 1 from
 * the phone's own messages of numbers that are no contact (SmsReportActivity with type 5 and
 * from 6 or 7, ContactAdapter's sources for the two; 7 reads CallLogDao.getSimSms).
 */
public final class SmsReportTypeClickListener implements AdapterView.OnItemClickListener {
    private MessageView messageView;
    private ContextMenuDialog dialog;

    public SmsReportTypeClickListener(MessageView messageView, ContextMenuDialog dialog) {
        this.messageView = messageView;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContextMenuModel model = this.dialog.getItem(position);
        // The menu closes before the new screen opens.
        this.dialog.dismiss();
        // The context is taken from the message view, so the report screen is started from that
        // view's context.
        Context context = MessageView.contextOf(this.messageView);
        Intent intent = new Intent(context, SmsReportActivity.class);
        intent.putExtra("type", 5);
        // Only event code 0 gives source 6; every other code, not just 1, opens source 7.
        intent.putExtra("from", model.eventCode == 0 ? 6 : 7);
        context.startActivity(intent);
    }
}
