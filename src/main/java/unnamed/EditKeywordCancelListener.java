/*
 * Handles cancel in the keyword dialog by dismissing it. Nothing is written to the keyword list,
 * and only the dialog reference is kept.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.KeywordListView;

/**
 * Only closes the keyword dialog, and the typed text is discarded.
 */
public final class EditKeywordCancelListener implements View.OnClickListener {
	public EditKeywordCancelListener(KeywordListView eklistview, Dialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		this.dialog.dismiss();
	}

	private Dialog dialog;
}
