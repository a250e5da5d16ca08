/*
 * When the dialog is cancelled, finishes the Activity held in the shared SessionState, whose
 * context must be an Activity for the cast.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishCancelListener implements DialogInterface.OnCancelListener {
	private SessionState state;

	public FinishCancelListener(SessionState paramSessionState) {
		this.state = paramSessionState;
	}

	public final void onCancel(DialogInterface paramDialogInterface) {
		((Activity) this.state.context).finish();
	}
}
