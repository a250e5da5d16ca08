package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Any message refreshes the owner's list on the thread of this handler's looper.
 */
final class RefreshHandler2 extends Handler {
	private AppListAdapter owner;
	
	RefreshHandler2(AppListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		owner.notifyDataSetChanged();
	}
}
