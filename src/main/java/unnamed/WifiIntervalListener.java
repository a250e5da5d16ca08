/*
 * Unlike the other Wi-Fi pickers, it does not implement ValueListener, and it reads the value
 * array from resources at each selection instead of holding it. The entry at the position is
 * parsed as an int and saved through the view's manager, and then the summary and adapter are
 * refreshed.
 */
package unnamed;

import com.tencent.qqpimsecure.view.WifiManagerView;
import com.tencent.qqpimsecurepad.R;

/**
 * Stores the Wi-Fi link timeout picked in the interval dialog (the value array entry at the
 * picked position, in ms) and refreshes its summary.
 */
public final class WifiIntervalListener {
    private final WifiManagerView view;

    public WifiIntervalListener(WifiManagerView view) {
        this.view = view;
    }

    public final void onItemSelected(int position) {
        String[] values = view.getResources().getStringArray(R.array.value_wifi_auto_close_time_preference);
        WifiManagerView.getManager(view).setWifiAutoCloseTime(Integer.parseInt(values[position]));
        WifiManagerView.updateLinkOutOfTimeSummary(view);
        view.getAdapter().notifyDataSetChanged();
    }
}
