/*
 * Adds nothing to CheckStore, and the private constructor blocks instances from outside.
 */
package unnamed;

/**
 * Size, duration and wifi-time texts; the formatting is CheckStore's.
 */
public final class SizeFormatter extends CheckStore {

    private SizeFormatter() {
    }
}
