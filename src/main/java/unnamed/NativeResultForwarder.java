/*
 * Forwards each result callback to the shared OneKeyChecker on channel 0. The callbacks need the
 * one-argument constructor, because the no-argument one leaves appState null.
 */
package unnamed;

public class NativeResultForwarder implements ResultListener {

	OneKeyChecker appState;

	public NativeResultForwarder() {

	}

	public NativeResultForwarder(OneKeyChecker appState) {
		this.appState = appState;
	}

	@Override
	public void onProgress(CheckResultItem result) {
		appState.sendProgress(0, result);
	}

	@Override
	public void onResult(CheckResultItem result) {
		appState.sendResult(0, result);
	}

	@Override
	public void onFinished(CheckResultItem result) {
		appState.sendFinished(0, result);
	}

}
