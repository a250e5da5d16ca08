/*
 * Reads the digest header from a stream, and passes every ResultListener callback to appState with
 * 4 as its channel argument. readHeader loops because one InputStream.read call may return fewer
 * bytes than it was asked for.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the trusted-apps file header, and forwards the service open-status query to appState
 * under channel 4.
 */
public class TrustFileReader implements ResultListener {
    OneKeyChecker appState;

    public TrustFileReader(OneKeyChecker appState) {
        this.appState = appState;
    }

    /** Reads the header from the start of the stream, leaving the stream at the body. */
    public static TrustFileData readHeader(InputStream in) throws IOException {
        TrustFileData data = new TrustFileData();
        int read = 0;
        while (read < data.digest.length) {
            int n = in.read(data.digest, read, data.digest.length - read);
            // A negative count means the stream ended before all 16 bytes arrived, so a short file
            // throws instead of returning a digest that is partly zero.
            if (n < 0) {
                throw new IOException("trusted-apps file too short");
            }
            read += n;
        }
        return data;
    }

    @Override
    public void onFinished(CheckResultItem result) {
        appState.sendFinished(4, result);
    }

    @Override
    public void onProgress(CheckResultItem result) {
        appState.sendProgress(4, result);
    }

    @Override
    public void onResult(CheckResultItem result) {
        appState.sendResult(4, result);
    }
}
