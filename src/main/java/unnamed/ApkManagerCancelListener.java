/*
 * Button listener that only dismisses the given dialog; the ApkManagerListView argument is
 * accepted but never stored or used.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.ApkManagerListView;

/**
 * Cancels by closing the dialog.
 */
public final class ApkManagerCancelListener implements View.OnClickListener {

	private Dialog dialog;
	
	public ApkManagerCancelListener(ApkManagerListView listview, Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}

}
