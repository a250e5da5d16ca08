/*
 * Validates a new password from two fields. If it passes, the SecureSpaceClient singleton is asked
 * to set it, and the outcome is reported as a single long toast. The checks run in a fixed order
 * and the first that matches picks the message. The dialog is dismissed whatever the result, so a
 * failed attempt means reopening it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;
import com.tencent.qqpimsecurepad.R;

public final class SecureSettingPasswordListener implements View.OnClickListener {
    private SecureSettingView settingView;
    private EditText passwordEdit;
    private EditText confirmEdit;
    private Dialog dialog;

    public SecureSettingPasswordListener(SecureSettingView view, EditText password, EditText confirm, Dialog dialog) {
        settingView = view;
        passwordEdit = password;
        confirmEdit = confirm;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SecureSpaceClient client = SecureSpaceClient.getInstance();
        String password = passwordEdit.getText().toString();
        String confirmPassword = confirmEdit.getText().toString();
        int hintResourceId;
        // The order is: empty, mismatch, equal to the stored fake password, then the client call.
        // For example, "abc" with confirmation "abd" stops at the mismatch, and an empty password
        // is reported as empty even if the confirmation differs.
        if (password.length() == 0) {
            hintResourceId = R.string.hint_password_can_not_be_null;
        } else if (!password.equals(confirmPassword)) {
            hintResourceId = R.string.hint_password_is_not_the_same;
        } else if (password.equals(SecureSettingView.getConfig(settingView).getPrivateSpaceFakePassword())) {
            hintResourceId = R.string.hint_psw_conflict;
        } else if (client.setPasswordAndVerify(password, confirmPassword)) {
            hintResourceId = R.string.hint_reset_password_success;
        } else {
            hintResourceId = R.string.hint_reset_password_fail;
        }
        Toast.makeText(SecureSettingView.getContextOfK(settingView), hintResourceId, Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
