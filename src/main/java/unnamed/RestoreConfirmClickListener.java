/*
 * OK handler for the restore prompt: it saves the opposite of the checkbox state as this type's
 * tip setting, runs requireLoginThenRunAlt with the stored result code, then closes the prompt.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SyncBusinessCardView;

final class RestoreConfirmClickListener implements View.OnClickListener
{
	private RestoreTypeItemClickListener outer;
	private int type;
	private CheckBoxView checkBox;
	private int resultCode;
	private Dialog dialog;
	
	RestoreConfirmClickListener (RestoreTypeItemClickListener outer, int type, 
			CheckBoxView checkbox, int resultCode, Dialog promptDialog)
	{
		this.outer = outer;
		this.type = type;
		this.checkBox = checkbox;
		this.resultCode = resultCode;
		this.dialog = promptDialog;
	}
	@Override
	public final void onClick(View v)
	{
		// type is the list position from RestoreTypeItemClickListener: 0 writes the backup-change
		// tips value and any other value writes the restore-all tips. Because the state is
		// inverted, a ticked box stores false.
		if (type == 0)
			SyncBusinessCardView.getAccountSettings(this.outer.view).setSyncBackupChangeTipsValue(!checkBox.getChecked());
		else
			SyncBusinessCardView.getAccountSettings(this.outer.view).setSyncRestoreAllTips(!checkBox.getChecked());
		SyncBusinessCardView.requireLoginThenRunAlt(this.outer.view, resultCode);
		dialog.dismiss();
	}
}
