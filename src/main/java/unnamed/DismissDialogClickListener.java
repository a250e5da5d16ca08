/*
 * Click handler that dismisses the dialog passed to its constructor and does nothing else,
 * whichever view fires the click.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class DismissDialogClickListener implements View.OnClickListener {
	private Dialog dialog;
	
	public DismissDialogClickListener(SyncAccountLoginView view, Dialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
