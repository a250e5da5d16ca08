/*
 * Lets any thread ask for a list refresh by sending a message. handleMessage ignores the message's
 * contents and calls notifyDataSetChanged on the adapter from the looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Any message refreshes the owner's list on the thread of this handler's looper.
 */
final class AppListRefreshHandler extends Handler {
	private AppListAdapter owner;
	
	AppListRefreshHandler(AppListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		owner.notifyDataSetChanged();
	}
}
