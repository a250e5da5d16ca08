/*
 * Parses the string at the picked index of the array given at construction and stores it through
 * the view's manager. It then updates the summary and notifies the adapter so the list redraws. A
 * non-numeric entry throws NumberFormatException.
 */
package unnamed;

import com.tencent.qqpimsecure.view.WifiManagerView;

/**
 * Stores the screen-off delay (ms) after which Wi-Fi closes, picked in the select dialog, and
 * refreshes its summary.
 */
public final class WifiCountListener implements ValueListener {
    private final WifiManagerView view;
    private final String[] values;

    public WifiCountListener(WifiManagerView view, String[] values) {
        this.view = view;
        this.values = values;
    }

    @Override
    public final void onValueChanged(int index) {
        WifiManagerView.getManager(view).setWifiAutoCloseByScreenSetting(Integer.parseInt(values[index]));
        WifiManagerView.updateCloseByScreenSummary(view);
        view.getAdapter().notifyDataSetChanged();
    }
}
