/*
 * Click handler that only calls showAccountList on the login view, passing no other state.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class RegisterClickListener implements View.OnClickListener {
	private SyncAccountLoginView view;
	
	public RegisterClickListener(SyncAccountLoginView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		SyncAccountLoginView.showAccountList(view);
	}
}
