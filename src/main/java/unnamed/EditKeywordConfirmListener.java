/*
 * Confirm handler of the keyword edit dialog. It writes the edited text into the label of the item
 * at the stored position, rebuilds the view's label list from the items, passes that list to the
 * keyword adapter, calls the view's onResume and dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.KeywordListView;

public final class EditKeywordConfirmListener implements View.OnClickListener {
	public EditKeywordConfirmListener(KeywordListView _view,
			EditText _editText, int _position, Dialog _dialog) {
		this.view = _view;
		this.editText = _editText;
		this.position = _position;
		this.dialog = _dialog;
	}

	public final void onClick(View v) {
		// Used untrimmed, so an empty or whitespace-only label is stored as typed.
		String newLabel = this.editText.getText().toString();
		((IdentityHolder) KeywordListView.getEditableItems(this.view).get(
				this.position)).label = newLabel;
		// Cleared and then refilled so the adapter receives one label per item in list order; the
		// loop bound comes from getItemsSnapshot and the labels from getCurrentItems.
		KeywordListView.getLabelList(this.view).clear();
		for (int i = 0; i < KeywordListView.getItemsSnapshot(this.view).size(); i++)
			KeywordListView.getLabelList(this.view).add(
					((IdentityHolder) KeywordListView.getCurrentItems(this.view)
							.get(i)).label);
		KeywordListView.getKeywordAdapter(this.view).setAll(
				KeywordListView.getLabelList(this.view));
		// The view refreshes before the dialog closes.
		this.view.onResume();
		this.dialog.dismiss();
	}

	private Dialog dialog;
	private EditText editText;
	private int position;
	private KeywordListView view;
}
