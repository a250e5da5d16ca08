/*
 * Reads both edit fields on click and writes each non-blank value to the view's config.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;
import com.tencent.qqpimsecurepad.R;

/**
 * Save button of the private SMS notification dialog: stores its title and content.
 */
public final class SmsNoticeConfirmListener implements View.OnClickListener {
    private SecureSettingView settingView;
    private EditText titleEdit;
    private EditText contentEdit;
    private Dialog dialog;

    public SmsNoticeConfirmListener(SecureSettingView view, EditText title, EditText content, Dialog dialog) {
        this.settingView = view;
        this.titleEdit = title;
        this.contentEdit = content;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Trimming first means a title of only spaces counts as empty: the old title stays and a
        // toast says the title is invalid.
        String title = this.titleEdit.getText().toString().trim();
        if (title.length() > 0) {
            SecureSettingView.getConfig(settingView).setSecureMessageTitle(title);
        } else {
            ToastUtil.showLongText(settingView.getContext(), settingView.getResources().getString(R.string.BIAO_TI_SHE_ZHI_WU_XIAO));
        }
        // Content is checked apart from the title, so valid content is still saved when the title
        // was rejected, and both toasts can show.
        String content = this.contentEdit.getText().toString().trim();
        if (content.length() > 0) {
            SecureSettingView.getConfig(settingView).setSecureMessageContent(content);
        } else {
            ToastUtil.showLongText(settingView.getContext(), settingView.getResources().getString(R.string.NEI_RONG_SHE_ZHI_WU_XIAO));
        }
        // The dialog closes even after a rejected field, unlike the reply dialog, which stays open
        // for another try.
        this.dialog.dismiss();
    }
}
