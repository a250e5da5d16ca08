/*
 * Stores the auto-close value for the chosen row by parsing the matching string in values. A row
 * outside the array, or a string that is not a number, throws.
 */
package unnamed;

import com.tencent.qqpimsecure.view.BlueToothManagerView;

public final class BlueToothSelectListener implements ItemSelectListener {
    private String[] values;
    private BlueToothManagerView view;

    public BlueToothSelectListener(BlueToothManagerView blueToothManagerView, String[] strArr) {
        this.view = blueToothManagerView;
        this.values = strArr;
    }

    @Override
    public final void onItemSelected(int i) {
        BlueToothManagerView.getSettings(this.view).setAutoCloseValue(Integer.parseInt(this.values[i]));
    }
}
