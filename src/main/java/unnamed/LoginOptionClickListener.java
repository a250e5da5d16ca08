/*
 * Click handler that asks the login view to show its login type dialog and passes no other state.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class LoginOptionClickListener implements View.OnClickListener {
	private SyncAccountLoginView view;
	
	public LoginOptionClickListener(SyncAccountLoginView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		SyncAccountLoginView.showLoginTypeDialog(view);
	}
}
