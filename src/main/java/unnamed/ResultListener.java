/*
 * The default methods map each query-side name onto its listener-side name, so implementers
 * override only onResult, onProgress and onFinished. Any of these left alone does nothing.
 */
package unnamed;

/**
 * Receives the messages of one OneKeyChecker query or scan. The query side names them start, update
 * and complete; a listener answers them as result, progress and finished.
 */
public interface ResultListener {

    default void onResult(CheckResultItem result) {
    }

    default void onProgress(CheckResultItem result) {
    }

    default void onFinished(CheckResultItem result) {
    }

    default void onStart(CheckResultItem message) {
        onResult(message);
    }

    default void onUpdate(CheckResultItem message) {
        onProgress(message);
    }

    default void onComplete(CheckResultItem message) {
        onFinished(message);
    }
}
