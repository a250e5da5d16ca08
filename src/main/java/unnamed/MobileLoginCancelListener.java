/*
 * Click handler for the cancel button of the mobile login dialog: it cancels the mobile account
 * store's pending operation when that store exists, then dismisses the login view's current
 * dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class MobileLoginCancelListener implements View.OnClickListener {
	private SyncAccountLoginView view;
	
	public MobileLoginCancelListener(SyncAccountLoginView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		// The mobile store may be null. Any pending operation is cancelled before the current
		// dialog closes.
		if (SyncAccountLoginView.getMobileAccountStore(view) != null) {
			SyncAccountLoginView.getMobileAccountStore(view).cancel();
		}
		SyncAccountLoginView.getCurrentDialog(view).dismiss();
	}
}
