/*
 * Dialog preference that sets a new password from two text fields in the dialog layout. The fields
 * are checked when the dialog closes, and a toast reports the outcome. onBindDialogView must run
 * before onDialogClosed, because onDialogClosed reads the fields it stores.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.qqpimsecurepad.R;

import unnamed.SecureSpaceClient;

public class ResetPasswordPreference extends DialogPreference {

	private EditText passwordEdit;
	private EditText confirmEdit;

	/**
	 * Kept so the toast can be shown after the dialog has gone.
	 */
	private Context context;

	public ResetPasswordPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public ResetPasswordPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		passwordEdit = (EditText) view.findViewById(R.id.et_psw);
		confirmEdit = (EditText) view.findViewById(R.id.et_confirm_psw);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Cancelling or dismissing the dialog saves nothing and shows no toast.
		if (!positiveResult) {
			return;
		}
        SecureSpaceClient client = SecureSpaceClient.getInstance();

        String psw = passwordEdit.getText().toString();
        String confirmPsw = confirmEdit.getText().toString();

        // The checks run in order and only the first failure is reported. For example, "abc" and
        // "abd" give the mismatch hint, and the client is never called.
        int resId = 0;
        if (psw.length() == 0) {
            resId = R.string.hint_password_can_not_be_null;
        } else if (!psw.equals(confirmPsw)) {
            resId = R.string.hint_password_is_not_the_same;
        } else {
            // Both strings are passed even though they are already equal here. The boolean result
            // picks the success or failure text.
            boolean succ = client.setPasswordAndVerify(psw, confirmPsw);
            resId = succ?R.string.hint_reset_password_success:R.string.hint_reset_password_fail;
        }

        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        toast.show();
	}
}
