/*
 * Text watcher on the registration screen's password field. It rechecks the whole text after every
 * edit and sets or clears the field's error. It never sets an error on the confirm field; it only
 * clears one.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.tencent.qqpimsecure.ui.activity.SyncMobileRegisterActivity;
import com.tencent.qqpimsecurepad.R;

/**
 * Marks the password field while what is typed can't be a valid password (more than 16
 * characters or a space; 6 to 16 are needed), and clears the confirm field's mark once both agree.
 */
public final class PasswordWatcher implements TextWatcher {
    private final SyncMobileRegisterActivity activity;

    public PasswordWatcher(SyncMobileRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String typed = editable.toString();
        EditText password = SyncMobileRegisterActivity.getPasswordEdit(activity);
        // Only the upper limit and spaces are checked. "abc" shows no error, while 17 characters
        // or "ab cdef" do.
        if (typed.length() > 16 || typed.indexOf(' ') >= 0) {
            password.setError(activity.getString(R.string.str_warmtip_pwdInvalidate));
        } else {
            password.setError(null);
        }
        EditText confirm = SyncMobileRegisterActivity.getConfirmPasswordEdit(activity);
        // A mismatch leaves any existing mark on the confirm field as it is.
        if (confirm.getText().toString().equals(typed)) {
            confirm.setError(null);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
