/*
 * Runs ScriptHelper.canRuningInRoot() and afterwards calls dismissGetRootDialog(false) on the
 * shared settings store.
 */
package unnamed;

import com.tencent.tmsecure.utils.ScriptHelper;

public final class RootCheckTask implements Runnable {
	private SessionState state;

	public RootCheckTask(SessionState paramSessionState) {
		this.state = paramSessionState;
	}

	public final void run() {
		ScriptHelper.canRuningInRoot();
		this.state.settings.dismissGetRootDialog(false);
	}
}
