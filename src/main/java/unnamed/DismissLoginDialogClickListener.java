/*
 * Click handler that closes the login view's current dialog, reaching that view through the
 * ClickableLinkSpan holder. There is no null check, so the dialog must exist when the click
 * arrives.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class DismissLoginDialogClickListener implements View.OnClickListener {
	private SyncAccountLoginView.ClickableLinkSpan holder;
	
	public DismissLoginDialogClickListener(SyncAccountLoginView.ClickableLinkSpan holder)
	{
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		SyncAccountLoginView.getCurrentDialog(holder.view).dismiss();
	}
}
