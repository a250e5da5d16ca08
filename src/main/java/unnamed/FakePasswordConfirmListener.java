/*
 * Reads both text fields on the confirm click and checks them in a fixed order, against each other
 * and against the stored real password. On success it stores the fake password, closes the dialog
 * and refreshes the setting view; on any failure it shows one toast for the first check that
 * failed.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;
import com.tencent.qqpimsecurepad.R;

/**
 * Sets the fake password. It must be non-empty, typed twice alike and differ from the real
 * private-space password; otherwise a toast tells why and the dialog stays open.
 */
public final class FakePasswordConfirmListener implements View.OnClickListener {
    private SecureSettingView settingView;
    private EditText passwordEdit;
    private EditText confirmEdit;
    private Dialog dialog;

    public FakePasswordConfirmListener(SecureSettingView settingView, EditText passwordEdit, EditText confirmEdit, Dialog dialog) {
        this.settingView = settingView;
        this.passwordEdit = passwordEdit;
        this.confirmEdit = confirmEdit;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SettingStore settings = ServiceFacade.getSettings();
        String password = passwordEdit.getText().toString();
        // Neither entry is trimmed, so leading or trailing spaces are part of the password in
        // every comparison below.
        String confirm = confirmEdit.getText().toString();
        int hint;
        if (password.length() == 0) {
            hint = R.string.hint_password_can_not_be_null;
        } else if (!password.equals(confirm)) {
            hint = R.string.hint_password_is_not_the_same;
        } else if (password.equals(settings.getPrivateSpacePassword())) {
            hint = R.string.hint_psw_conflict;
        } else {
            settings.setPrivateSpaceFakePassword(password);
            dialog.dismiss();
            settingView.onResume();
            settingView.getAdapter().notifyDataSetChanged();
            // Returning here keeps the toast below for the failure paths only.
            return;
        }
        ToastUtil.showResId(v.getContext(), hint);
    }
}
