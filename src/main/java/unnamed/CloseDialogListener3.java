package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class CloseDialogListener3 implements View.OnClickListener {
	private Dialog dlg;

	public CloseDialogListener3(SecureSpaceDialogs helper, Dialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public final void onClick(View v) {
		dlg.dismiss();
	}
}
