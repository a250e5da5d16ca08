/*
 * Holds only the dialog it was given, and a click does nothing except call dismiss on it.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Cancel button of the add-contact dialog. It only dismisses, and the activity argument is not
 * kept.
 */
final class AddContactCancelListener implements View.OnClickListener
{

	private final Dialog dialog;

	AddContactCancelListener( AddBlockItemActivity addBlockItemActivity,
			final Dialog dialog )
	{
		this.dialog = dialog;
	}

	public void onClick( View arg0 )
	{
		dialog.dismiss();
	}
}
