/*
 * The default methods route three job-specific entry points into onResult, so an implementation
 * that overrides only onResult receives every kind. Overriding one of the named forms bypasses
 * onResult for that form.
 */
package unnamed;

/**
 * Receives the result of a background job. Callers use the name that fits the job (a result, a
 * finished report, a refresh or a database write); each form hands on to onResult unless the
 * callback gives its own body.
 */
public interface ResultCallback<T> {

    default void onResult(Object result) {
    }

    default void onReportComplete(Object result) {
        onResult(result);
    }

    default void onRefresh(Object result) {
        onResult(result);
    }

    default void saveToDatabase(Object data) {
        onResult(data);
    }
}
