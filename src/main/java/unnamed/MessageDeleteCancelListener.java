/*
 * Click handler for the cancel button of a message delete prompt; a click dismisses the dialog
 * given at construction.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MessageView;

/**
 * Only closes the dialog; the message view argument is not kept.
 */
public final class MessageDeleteCancelListener implements View.OnClickListener {
    private Dialog dialog;

    /**
     * The message view is not kept; only the dialog is stored.
     */
    public MessageDeleteCancelListener(MessageView msgView, Dialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
