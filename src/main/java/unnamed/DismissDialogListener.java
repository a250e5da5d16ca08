/*
 * Button handler for a dialog on the IP call view that simply dismisses that dialog when clicked,
 * changing nothing else.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.IPCallView;

public final class DismissDialogListener implements View.OnClickListener {
	public DismissDialogListener(IPCallView eipcallview, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}

	private Dialog dialog;
}
