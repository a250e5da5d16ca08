/*
 * Maps an int result code to a RequestErrorType with one switch. As a check listener, it also
 * passes callbacks on to OneKeyChecker, tagged 3.
 */
package unnamed;

/**
 * Sorts the result codes of the network layer: 0 is success, HttpTransport's codes (and the
 * downloader's that share them) are network failures, FileDownloader.ERR_CANCEL a cancel, the
 * rest other failures. As a ResultListener of OneKeyChecker it forwards the cache-data query
 * (result 3).
 */
public class ErrorClassifier implements ResultListener {

    /**
     * This is where the callbacks are forwarded. It is null when the empty constructor is used,
     * and the callbacks dereference it.
     */
    OneKeyChecker appState;

    public ErrorClassifier() {
    }

    public ErrorClassifier(OneKeyChecker appState) {
        this.appState = appState;
    }

    public static RequestErrorType classify(int code) {
        switch (code) {
            case 0:
                return RequestErrorType.NONE;
            // These constants must be compile-time constants that differ from each other, from 0
            // and from FileDownloader.ERR_CANCEL, because duplicate case labels do not compile.
            case HttpTransport.ERR_NO_NETWORK:
            case HttpTransport.ERR_CONNECT:
            case HttpTransport.ERR_HTTP_STATUS:
            case HttpTransport.ERR_READ:
            case HttpTransport.ERR_NO_RESPONSE:
                return RequestErrorType.NETWORK;
            case FileDownloader.ERR_CANCEL:
                return RequestErrorType.CANCEL;
            // Any code not listed, negative or positive, falls to OTHER.
            default:
                return RequestErrorType.OTHER;
        }
    }

    @Override
    public void onFinished(CheckResultItem result) {
        appState.sendFinished(3, result);
    }

    @Override
    public void onProgress(CheckResultItem result) {
        appState.sendProgress(3, result);
    }

    @Override
    public void onResult(CheckResultItem result) {
        appState.sendResult(3, result);
    }
}
