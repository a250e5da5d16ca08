/*
 * Turns a view click into an action: each click calls the captured ActionButton's onAction with
 * the captured dialog, and dismissal is left to that action.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class DialogActionClickListener implements View.OnClickListener {
	
	private ActionDialogHost.ActionButton item;
	private Dialog dialog;

	DialogActionClickListener(ActionDialogHost outer, ActionDialogHost.ActionButton item, Dialog dialog) {
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		item.onAction(dialog);
	}
	
}
