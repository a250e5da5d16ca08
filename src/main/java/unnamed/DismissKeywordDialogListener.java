/*
 * Cancel handler for the keyword dialog. It only dismisses the dialog; the activity passed to the
 * constructor is not kept.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class DismissKeywordDialogListener implements View.OnClickListener
{
	private final Dialog dialog;

	DismissKeywordDialogListener( AddBlockItemActivity addBlockItemActivity, Dialog dialog )
	{
		this.dialog = dialog;
	}

	public void onClick( View v )
	{
		dialog.dismiss();
	}
}
