/*
 * Handles a choice in the restore type dialog. It reports statistic 15, makes a new
 * SyncControllerImpl the card view's sync session and binds it, then maps position 0 to result
 * code 1004 and any other position to 1005. When the tips setting for that choice is on, it shows
 * a prompt with a pre-ticked checkbox, handled by RestoreConfirmClickListener and
 * CloseRestoreDialogClickListener; otherwise it calls requireLoginThenRunAlt at once.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.SyncBusinessCardView;
import com.tencent.qqpimsecurepad.R;

public final class RestoreTypeItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Package-visible: RestoreConfirmClickListener reads the card view through its outer reference
	 * to this listener.
	 */
	final SyncBusinessCardView view;
	private RadioButtonDialog dialog;
	
	public RestoreTypeItemClickListener(SyncBusinessCardView view, RadioButtonDialog dialog)
	{
		this.view = view;
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int resultCode = 1004; 
		boolean dontConfirmByDefault = false;
		SyncBusinessCardView.getHostContext11(this.view);
		StatReporter.getInstance().report(15);
		// Each pick replaces the session with a new controller, which is bound before any prompt
		// or action follows.
		SyncBusinessCardView.setSyncSession(this.view, new SyncControllerImpl(SyncBusinessCardView.getHostContext12(this.view), null));
		SyncBusinessCardView.getSyncSession(this.view).bind(SyncBusinessCardView.getHostContext13(this.view));
		
		// The chooser closes first, so any prompt appears on its own.
		dialog.dismiss();
		if (position == 0) {
			resultCode = 1004;
		} else {
			resultCode = 1005;
		}
		// Only positions 0 and 1 can show the prompt. For example, position 1 with restore-all
		// tips on gives code 1005 and the sync_confirm_restore_all message, while any position
		// above 1 gives 1005 and runs directly.
		if ((position == 0 && SyncBusinessCardView.getAccountSettings(this.view).isSyncBackupChangeTipsFlag())
				|| ((position == 1 && SyncBusinessCardView.getAccountSettings(this.view).isSyncRestoreAllTips()))) {
			dontConfirmByDefault = true;
		}
		if (dontConfirmByDefault) {
			View promptView = LayoutInflater.from(SyncBusinessCardView.getHostContext14(this.view)).inflate(R.layout.dialog_dont_remind_again, null);
			Dialog promptDialog = new Dialog(SyncBusinessCardView.getHostContext15(this.view));
			promptDialog.setTitle(SyncBusinessCardView.getHostContext16(this.view).getResources().getString(R.string.sync_dialog_tips));
			promptDialog.setView(promptView);
			TextView messageView = (TextView) promptView.findViewById(R.id.message);
			CheckBoxView checkbox = (CheckBoxView) promptView.findViewById(R.id.checkbox);
			// The checkbox starts ticked, so pressing OK without touching it saves false for this
			// tip.
			checkbox.setChecked(true);
			int messageResId;
			if (position == 0) {
				messageResId = R.string.sync_confirm_restore_change;
			} else {
				messageResId = R.string.sync_confirm_restore_all;
			}
			messageView.setText(SyncBusinessCardView.getHostContext17(this.view).getResources().getString(messageResId));
			promptDialog.setPositiveButton(R.string.ok, new RestoreConfirmClickListener(this, position, checkbox, resultCode, promptDialog), 2);
			promptDialog.setNeutralButton(R.string.cancel, new CloseRestoreDialogClickListener(this, promptDialog), 2);
			promptDialog.show();
		} else {
			SyncBusinessCardView.requireLoginThenRunAlt(this.view, resultCode);
		}
	}
}
