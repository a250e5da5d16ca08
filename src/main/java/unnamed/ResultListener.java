package unnamed;

/**
 * Receives the messages of one OneKeyChecker query or scan. The query side names them start, update
 * and complete; a listener answers them as result, progress and finished.
 */
public interface ResultListener {

    default void onResult(LockHolder result) {
    }

    default void onProgress(LockHolder result) {
    }

    default void onFinished(LockHolder result) {
    }

    default void onStart(LockHolder message) {
        onResult(message);
    }

    default void onUpdate(LockHolder message) {
        onProgress(message);
    }

    default void onComplete(LockHolder message) {
        onFinished(message);
    }
}
