/*
 * Forwards each result callback to the shared OneKeyChecker on channel 7. The callbacks need the
 * one-argument constructor, because the no-argument one leaves appState null.
 */
package unnamed;

public class CloudResultForwarder implements ResultListener {

	OneKeyChecker appState;

	public CloudResultForwarder() {
	}

	public CloudResultForwarder(OneKeyChecker appState) {
		this.appState = appState;
	}

	@Override
	public void onFinished(CheckResultItem result) {
		appState.sendFinished(7, result);
	}

	@Override
	public void onProgress(CheckResultItem result) {
		appState.sendProgress(7, result);
	}

	@Override
	public void onResult(CheckResultItem result) {
		appState.sendResult(7, result);
	}
}
