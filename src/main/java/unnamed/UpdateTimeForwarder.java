/*
 * Adapts the ResultListener callbacks onto OneKeyChecker, so finished, progress and result each
 * reach appState as the matching send call with 5 as its channel argument.
 */
package unnamed;

/**
 * Forwards the days-since-last-update query to appState under channel 5.
 */
public class UpdateTimeForwarder implements ResultListener {
    OneKeyChecker appState;

    public UpdateTimeForwarder(OneKeyChecker appState) {
        this.appState = appState;
    }

    @Override
    public void onFinished(CheckResultItem result) {
        appState.sendFinished(5, result);
    }

    @Override
    public void onProgress(CheckResultItem result) {
        appState.sendProgress(5, result);
    }

    @Override
    public void onResult(CheckResultItem result) {
        appState.sendResult(5, result);
    }
}
