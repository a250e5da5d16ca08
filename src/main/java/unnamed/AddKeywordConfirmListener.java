/*
 * Passes the keyword dialog's raw, untrimmed text to addKeyword and then closes the dialog. The
 * dialog closes even when addKeyword rejects the keyword as empty or duplicate, so the user must
 * reopen it to try again.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class AddKeywordConfirmListener implements View.OnClickListener
{
	private final AddBlockItemActivity owner;

	private final EditText keywordInput;

	private final Dialog dialog;

	AddKeywordConfirmListener( AddBlockItemActivity addBlockItemActivity, EditText keywordEditExt,
			Dialog dialog )
	{
		owner = addBlockItemActivity;
		this.keywordInput = keywordEditExt;
		this.dialog = dialog;
	}

	public void onClick( View v )
	{
		String keyword = keywordInput.getText().toString();
		( (AddBlockItemActivity) owner ).addKeyword( keyword );
		dialog.dismiss();
	}
}
