/*
 * Deletes a batch of selected messages when the confirm button is clicked. The list holds adapter
 * positions, and each one is looked up in the adapter at click time. The item's id goes to
 * deleteLog together with the stored delete type. Afterwards the listener notifies the handler,
 * clears the view's selection and closes the dialog.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MessageView;

import java.util.List;

public final class BatchDeleteClickListener implements android.view.View.OnClickListener {

    private MessageView messageView;
    private List list;
    private int deleteType;
    private Handler handler;
    private Dialog dialog;

    public BatchDeleteClickListener(MessageView msgView, List lst, int deleteType, Handler handler,
                                    Dialog dialog) {
        this.messageView = msgView;
        this.list = lst;
        this.deleteType = deleteType;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // This is the last valid adapter index. With 5 items it is 4, so a stored position of 5 or
        // more is skipped and not looked up.
        int count = MessageView.adapterOf(this.messageView).getCount() - 1;
        for (Integer intValue : (List<Integer>) list) {
            int p = intValue.intValue();
            if (p <= count) {
                SmsItem smsItem = (SmsItem) MessageView.adapterOf(this.messageView).getItem(p);
                MessageView.dialogHelperOf(this.messageView).deleteLog(this.deleteType, smsItem.id);
            }
        }
        handler.sendEmptyMessage(0);
        MessageView.resetSelection(messageView);
        this.dialog.dismiss();
    }
}
