/*
 * Checks the confirm field on every edit against a prefix of the password, so a mistake is marked
 * while typing rather than only once the whole confirmation is in.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.tencent.qqpimsecure.ui.activity.SyncMobileRegisterActivity;
import com.tencent.qqpimsecurepad.R;

/**
 * Marks the confirm field as soon as what is typed there can no longer match the password.
 */
public final class ConfirmPasswordWatcher implements TextWatcher {
    private SyncMobileRegisterActivity activity;

    public ConfirmPasswordWatcher(SyncMobileRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Both fields are read fresh through the activity's static accessors, so a password edited
        // after the confirmation is taken into account on the next keystroke.
        EditText confirm = SyncMobileRegisterActivity.getConfirmPasswordEdit(activity);
        String password = SyncMobileRegisterActivity.getPasswordEdit(activity).getText().toString();
        String typed = editable.toString();
        // Prefix test: with password "abc12", typing "ab" clears the error and "ax" sets it. An
        // empty field always clears it. A full match passes, and so does a confirmation that stops
        // short, like "abc".
        if (typed.length() > 0 && !password.startsWith(typed)) {
            confirm.setError(activity.getString(R.string.str_warmtip_pwdmismatch));
        } else {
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
