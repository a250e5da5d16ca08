/*
 * Starts a CloudManager sync with argument 2, getting the manager from the application context
 * rather than the session's own context.
 */
package unnamed;

public final class StartupReporter implements Runnable {
	private SessionState state;

	public StartupReporter(SessionState paramSessionState) {
		this.state = paramSessionState;
	}

	public final void run() {
		CloudManager localCloudManager = CloudManager.getInstance(this.state.context.getApplicationContext());
		localCloudManager.startSync(2);
	}
}
