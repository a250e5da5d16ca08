/*
 * Handles a dialog's confirm click for one message. It calls restoreMessage with the position
 * captured at construction and then closes the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MessageView;

public final class MessageDeleteClickListener implements View.OnClickListener {
    private MessageView messageView;
    private int position;
    private Dialog dialog;

    public MessageDeleteClickListener(MessageView msgView, int pos, Dialog dlg) {
        this.messageView = msgView;
        this.position = pos;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        // restoreMessage runs before dismissal, so the dialog is still showing while it works.
        this.messageView.restoreMessage(this.position);
        this.dialog.dismiss();
    }
}
