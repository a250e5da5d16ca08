/*
 * Button handler that dismisses its dialog and then restarts the software update check through a
 * new SoftwareUpdateManager built on the session's context.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class OkClickListener implements View.OnClickListener {
	private SessionState state;
	private Dialog dialog;

	public OkClickListener(SessionState paramSessionState, Dialog paramDialog) {
		this.state = paramSessionState;
		this.dialog = paramDialog;
	}

	public final void onClick(View paramView) {
		this.dialog.dismiss();
		new SoftwareUpdateManager(this.state.context).restartCheck();
	}
}
