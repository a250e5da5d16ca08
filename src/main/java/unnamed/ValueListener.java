/*
 * Single-method callback; the implementations shown treat value as an index into their own value
 * arrays.
 */
package unnamed;

/**
 * Receives a value picked or measured elsewhere: a level, or the index chosen in a select dialog.
 */
public interface ValueListener {
    void onValueChanged(int value);
}
