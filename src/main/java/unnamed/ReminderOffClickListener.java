/*
 * On click, turns the notification-bar reminder setting off through the shared settings and then
 * dismisses the dialog supplied at construction.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Reminder setting off.
 */
public final class ReminderOffClickListener implements View.OnClickListener {

	private Dialog dialog;
	
	public ReminderOffClickListener(ActionDialogHost host, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		ServiceFacade.getSettings().setNotificationbarRemind(false);
		this.dialog.dismiss();
	}
	
}
