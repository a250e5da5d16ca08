/*
 * Handles the pickproof change-password form: checks the old, new and confirmation fields against
 * the stored password and saves the new one only when every check passes. A toast always reports
 * the outcome, and the dialog stays open after any failure so the fields can be corrected.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class ResetPasswordListener implements View.OnClickListener {

    private PickproofManager pickproof;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    private Dialog dialog;

    public ResetPasswordListener(PickproofManager pickproof, EditText oldPasswordEdit, EditText newPasswordEdit, EditText confirmPasswordEdit, Dialog dialog) {
        this.pickproof = pickproof;
        this.oldPasswordEdit = oldPasswordEdit;
        this.newPasswordEdit = newPasswordEdit;
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Fields are compared untrimmed, so leading or trailing spaces count as characters.
        String oldPassword = this.oldPasswordEdit.getText().toString();
        String newPassword = this.newPasswordEdit.getText().toString();
        String confirmPassword = this.confirmPasswordEdit.getText().toString();

        int resId = R.string.hint_reset_password_success;
        // Checks run in this order and the first failure wins: an empty new password is reported
        // even if the old one is also wrong, and a wrong old password hides a mismatched
        // confirmation.
        if (newPassword.length() == 0) {
            resId = R.string.hint_password_can_not_be_null;
        } else if (!pickproof.settings.getPickproofPwd().equals(oldPassword)) {
            resId = R.string.pickproof_hint_oldpwd_wrong;
        } else if (!newPassword.equals(confirmPassword)) {
            resId = R.string.hint_password_is_not_the_same;
        } else if (oldPassword.equals(newPassword)) {
            resId = R.string.hint_reset_password_same_error; 
        } else {
            resId = R.string.hint_reset_password_success;
            pickproof.settings.setPickproofPwd(newPassword);
            dialog.dismiss();
        }

        ToastUtil.showLongResId(pickproof.context, resId);
    }
}
