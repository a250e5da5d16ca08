/*
 * Click handler that opens the help list screen, using the context of the business card sync view
 * it was built with.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.HelpListViewActivity;
import com.tencent.qqpimsecure.view.SyncBusinessCardView;

public final class SyncBusinessCardHelpListener implements View.OnClickListener {
	private SyncBusinessCardView view;
	
	public SyncBusinessCardHelpListener(SyncBusinessCardView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		// Opens HelpListViewActivity with argument 24, using this view's context.
		HelpListViewActivity.start(SyncBusinessCardView.getContextOf(view), 24);
	}
}
