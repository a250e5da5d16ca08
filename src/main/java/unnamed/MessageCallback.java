/*
 * Chains the three entry points: onResult calls execute, and execute calls handle. An implementer
 * that overrides execute no longer reaches handle; if neither is overridden, a result is dropped
 * because the default handle does nothing.
 */
package unnamed;

/**
 * A result callback that is run as a job: a result, execute and handle all reach the same body,
 * whichever of execute or handle the implementer gives.
 */
public interface MessageCallback extends ResultCallback {
    @Override
    default void onResult(Object result) {
        execute(result);
    }

    default void execute(Object message) {
        handle(message);
    }

    default void handle(Object message) {
    }
}
