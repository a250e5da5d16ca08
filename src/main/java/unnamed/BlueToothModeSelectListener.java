/*
 * Stores the Bluetooth mode chosen in a list dialog, mapping rows 0, 1 and 2 to mode values 1, 2
 * and 3. Any other row stores -1.
 */
package unnamed;

import com.tencent.qqpimsecure.view.BlueToothManagerView;

public final class BlueToothModeSelectListener implements ItemSelectListener {
    private BlueToothManagerView view;

    public BlueToothModeSelectListener(BlueToothManagerView blueToothManagerView) {
        this.view = blueToothManagerView;
    }

    @Override
    public final void onItemSelected(int i) {
        int i2 = -1;
        switch (i) {
            case 0:
                i2 = 1;
                break;
            case 1:
                i2 = 2;
                break;
            case 2:
                i2 = 3;
                break;
        }
        BlueToothManagerView.getSettings(this.view).setModeValue(i2);
    }
}
