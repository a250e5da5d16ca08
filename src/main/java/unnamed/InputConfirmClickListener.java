/*
 * Confirm handler for a text-input dialog: it hands the typed text to verifyImageCode on the login
 * view, then closes the dialog, without checking for empty input.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class InputConfirmClickListener implements View.OnClickListener {
	private SyncAccountLoginView view;
	private EditText input;
	private Dialog dialog;
	
	public InputConfirmClickListener(SyncAccountLoginView view, EditText input, Dialog dialog)
	{
		this.view = view;
		this.input = input;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// The text is read and verification started before the dialog is dismissed.
		SyncAccountLoginView.verifyImageCode(view, input.getText().toString());
		this.dialog.dismiss();
	}
}
