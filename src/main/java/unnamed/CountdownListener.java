/*
 * Implementers put their periodic work in onTick, which receives no arguments and returns nothing.
 */
package unnamed;

/**
 * Host of a DelayedAction: called each time the scheduled delay has run out.
 */
public interface CountdownListener {
    void onTick();
}
