/*
 * Dismisses its dialog on click and ignores the helper argument; a caller may replace this
 * listener on the button later.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class ForgetPasswordOkListener implements View.OnClickListener {
	private Dialog dlg;

	ForgetPasswordOkListener(SecureSpaceDialogs helper, Dialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public final void onClick(View v) {
		dlg.dismiss();
	}
}
