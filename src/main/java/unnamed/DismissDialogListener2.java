package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.KeywordListView;

/**
 * Only closes the keyword dialog, and the typed text is discarded.
 */
public final class DismissDialogListener2 implements View.OnClickListener {
	public DismissDialogListener2(KeywordListView eklistview, Dialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		this.dialog.dismiss();
	}

	private Dialog dialog;
}
