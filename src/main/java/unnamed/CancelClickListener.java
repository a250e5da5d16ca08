/*
 * Click handler that cancels the work of the store returned by getQqAccountStore and closes the
 * current dialog, skipping either step when its object is null.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class CancelClickListener implements View.OnClickListener {
	private SyncAccountLoginView view;
	
	public CancelClickListener(SyncAccountLoginView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		if (SyncAccountLoginView.getQqAccountStore(view) != null) {
			SyncAccountLoginView.getQqAccountStore(view).cancel();
		}
		if (SyncAccountLoginView.getCurrentDialog(view) != null) {
			SyncAccountLoginView.getCurrentDialog(view).dismiss();
		}
	}

}
