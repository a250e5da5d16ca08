/*
 * Click handler that dismisses the given dialog and does nothing else, whichever button it is
 * attached to.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class SecureSpaceDialogCloseListener implements View.OnClickListener {
	private Dialog dlg;

	public SecureSpaceDialogCloseListener(SecureSpaceDialogs helper, Dialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public final void onClick(View v) {
		dlg.dismiss();
	}
}
