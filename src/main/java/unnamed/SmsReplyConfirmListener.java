/*
 * Reads the trimmed reply on click and saves it only when it is not blank.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;
import com.tencent.qqpimsecurepad.R;

/**
 * Save button of the reply-SMS dialog: stores the text sent after a private call is blocked.
 */
public final class SmsReplyConfirmListener implements View.OnClickListener {
    private SecureSettingView settingView;
    private EditText replyEdit;
    private Dialog dialog;

    public SmsReplyConfirmListener(SecureSettingView view, EditText replyEdit, Dialog dialog) {
        this.settingView = view;
        this.replyEdit = replyEdit;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String reply = this.replyEdit.getText().toString().trim();
        // A blank reply saves nothing and leaves the dialog open with a toast, so the user can
        // type again; only a save closes the dialog.
        if (reply.length() > 0) {
            SecureSettingView.getConfig(settingView).setAfterSecureBlockingReplySms(reply);
            this.dialog.dismiss();
        } else {
            ToastUtil.showResId(settingView.getContext(), R.string.edit_not_null);
        }
    }
}
