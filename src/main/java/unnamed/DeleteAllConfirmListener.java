/*
 * Positive-button handler for the clear-all confirmation. It clears each of the two DAOs that is
 * not null, so either may be null. It then dismisses the dialog and sends empty message 0 to the
 * given Handler, which must not be null.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class DeleteAllConfirmListener implements View.OnClickListener {
	private BlackWhiteDao first;
	private BlackWhiteDao second;
	private Dialog dialog;
	private Handler handler;

	DeleteAllConfirmListener(ContactDialogs paramContactDialogs, BlackWhiteDao dao1, BlackWhiteDao dao2, Dialog paramDialog, Handler paramHandler) {
		this.first = dao1;
		this.second = dao2;
		this.dialog = paramDialog;
		this.handler = paramHandler;
	}

	public final void onClick(View paramView) {
		if (this.first != null)
			this.first.clear();
		if (this.second != null)
			this.second.clear();
		this.dialog.dismiss();
		this.handler.sendEmptyMessage(0);
	}
}
