/*
 * Shows sync_notification1 when BootOptimizeUtil.isOptimized is false. It shows sync_notification2
 * when that is true and BootOptimizeUtil's count is above 0, and shows nothing when it is true
 * with a count of 0.
 */
package unnamed;

import com.tencent.qqpimsecurepad.R;

public final class SyncNotifyTask implements Runnable {
	private SessionState state;

	public SyncNotifyTask(SessionState paramSessionState) {
		this.state = paramSessionState;
	}

	public final void run() {
		boolean flag = BootOptimizeUtil.isOptimized(this.state.context);
		int i = BootOptimizeUtil.getCount();
		if (!flag) {
			ActionReporter.getInstance().notifyUser(this.state.context, this.state.context.getString(R.string.sync_notification1));
		} else if (i > 0) {
			ActionReporter.getInstance().notifyUser(this.state.context, this.state.context.getString(R.string.sync_notification2));
		}
	}
}
