/*
 * Static helpers compute an MD5 digest and render bytes as hex through NetUtils; an instance
 * passes every check callback on to its OneKeyChecker tagged with 9.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Byte helpers: MD5 digest and hex text. As a ResultListener of OneKeyChecker it forwards the
 * network-service status query (result 9).
 */
public class ByteUtil implements ResultListener {

    /**
     * Set only by the one-argument constructor; the listener methods need it to be non-null.
     */
    OneKeyChecker appState;

    public ByteUtil() {
    }

    public ByteUtil(OneKeyChecker appState) {
        this.appState = appState;
    }

    /**
     * MD5 of the bytes.
     */
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // MD5 must exist on every Java platform, so this only turns the checked exception into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String toHexString(byte[] bytes) {
        return NetUtils.toHexString(bytes);
    }

    /**
     * The bytes as hex text, usable as a key in SQL and preferences.
     */
    public static String encodeToString(byte[] bytes) {
        // Gives the same output as toHexString.
        return NetUtils.toHexString(bytes);
    }

    @Override
    public void onFinished(CheckResultItem result) {
        appState.sendFinished(9, result);
    }

    @Override
    public void onProgress(CheckResultItem result) {
        appState.sendProgress(9, result);
    }

    @Override
    public void onResult(CheckResultItem result) {
        appState.sendResult(9, result);
    }
}
