/*
 * Click handler reached through a ClickableLinkSpan: it closes the login view's current dialog,
 * which must not be null, then calls startMobileRegister on the same view.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class RetryClickListener implements View.OnClickListener {
	private SyncAccountLoginView.ClickableLinkSpan holder;
	
	public RetryClickListener(SyncAccountLoginView.ClickableLinkSpan holder)
	{
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		SyncAccountLoginView.getCurrentDialog(holder.view).dismiss();
		holder.view.startMobileRegister();
	}
}
