/*
 * Maps the picked index onto the array given at construction and parses that string as an int. It
 * stores the value with setWifiAutoCloseSignal, refreshes the summary, and then notifies the
 * adapter so the row shows the new value.
 */
package unnamed;

import com.tencent.qqpimsecure.view.WifiManagerView;

/**
 * Stores the low-signal threshold (percent) picked in the select dialog and refreshes its summary.
 */
public final class WifiValueListener implements ValueListener {
    private final WifiManagerView view;
    private final String[] values;

    public WifiValueListener(WifiManagerView view, String[] values) {
        this.view = view;
        this.values = values;
    }

    @Override
    public final void onValueChanged(int index) {
        WifiManagerView.getManager(view).setWifiAutoCloseSignal(Integer.parseInt(values[index]));
        WifiManagerView.updateLowSignalSummary(view);
        view.getAdapter().notifyDataSetChanged();
    }
}
