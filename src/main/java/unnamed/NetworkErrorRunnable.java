/*
 * Shows the network error dialog on the UI thread after a failed analysis request. The positive
 * button opens the wireless settings, and the negative button only dismisses; each handler holds
 * this dialog so it can close it.
 */
package unnamed;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

final class NetworkErrorRunnable implements Runnable {
    /**
     * Kept so the settings handler can reach the activity.
     */
    final AnalyseResponseListener listener;

    NetworkErrorRunnable(AnalyseResponseListener listener0) {
        listener = listener0;
    }

    @Override
    public final void run() {
        Dialog dialog = new Dialog(listener.task.activity);
        dialog.setTitle(listener.task.activity.getResources()
                .getString(R.string.QQ_AN_QUAN_ZHU_SHOU_TI_XING_NIN));
        dialog.setMessage(listener.task.activity.getResources().getString(
                R.string.hint_get_system_info_erro));
        dialog.setPositiveButton(R.string.network_setting,
                new OpenWirelessSettingsClickListener(this, dialog),
                1);
        dialog.setNegativeButton(R.string.cancel,
                new NetworkErrorCancelListener(this, dialog),
                2);
        dialog.show();
    }

}
