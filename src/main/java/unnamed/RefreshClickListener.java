/*
 * Click handler that has the login view reload its verify image through loadVerifyImage.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class RefreshClickListener implements View.OnClickListener {
	private SyncAccountLoginView view;
	
	public RefreshClickListener(SyncAccountLoginView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		SyncAccountLoginView.loadVerifyImage(view);
	}
}
