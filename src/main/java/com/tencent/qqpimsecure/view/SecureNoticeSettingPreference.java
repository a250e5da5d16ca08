/*
 * A dialog preference whose dialog layout holds title and body text fields, which are looked up
 * each time the dialog view is bound. Closing the dialog, confirmed or cancelled, runs no code
 * here.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecurepad.R;

public class SecureNoticeSettingPreference extends DialogPreference {

	private EditText titleEdit;

	private EditText bodyEdit;

	public SecureNoticeSettingPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SecureNoticeSettingPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		// The fields are re-read on every bind and are null if the layout lacks these ids.
		titleEdit = (EditText) view.findViewById(R.id.title);
		bodyEdit = (EditText) view.findViewById(R.id.body);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {

	}
}
