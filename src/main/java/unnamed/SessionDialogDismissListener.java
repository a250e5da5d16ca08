/*
 * Click handler whose single action is dismissing the stored dialog; no session state is read or
 * changed on a click.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Only dismisses the dialog. The session state passed in is not kept.
 */
public final class SessionDialogDismissListener implements View.OnClickListener {
	private Dialog dialog;

	public SessionDialogDismissListener(SessionState paramSessionState, Dialog paramDialog) {
		this.dialog = paramDialog;
	}

	public final void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
