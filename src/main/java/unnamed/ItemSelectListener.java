/*
 * Callback that hands over the position chosen in a choice dialog.
 */
package unnamed;

/** Receives the index picked in a choice dialog. */
public interface ItemSelectListener {
    void onItemSelected(int index);
}
