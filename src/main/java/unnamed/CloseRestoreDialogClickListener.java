/*
 * Cancel handler for the restore prompt built by RestoreTypeItemClickListener: it only closes the
 * prompt, so no tip setting is saved and no restore starts.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class CloseRestoreDialogClickListener implements View.OnClickListener
{
	private Dialog dialog;
	
	CloseRestoreDialogClickListener(RestoreTypeItemClickListener outer, Dialog promptDialog)
	{
		this.dialog = promptDialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
