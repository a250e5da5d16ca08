/*
 * Button handler that dismisses its dialog first and then finishes the Activity held in the shared
 * SessionState, whose context must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class FinishClickListener implements View.OnClickListener {
	private SessionState state;
	private Dialog dialog;

	public FinishClickListener(SessionState paramSessionState, Dialog paramDialog) {
		this.state = paramSessionState;
		this.dialog = paramDialog;
	}

	public final void onClick(View paramView) {
		this.dialog.dismiss();
		((Activity) this.state.context).finish();
	}
}
