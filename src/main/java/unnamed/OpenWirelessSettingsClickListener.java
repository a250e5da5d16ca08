/*
 * Positive button of the network error dialog. It starts the system wireless settings screen from
 * the detail activity, which it reaches through the chain of parent objects, and then dismisses
 * the dialog.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class OpenWirelessSettingsClickListener implements View.OnClickListener {
    private Dialog dialog;
    private NetworkErrorRunnable parent;

    OpenWirelessSettingsClickListener(NetworkErrorRunnable task1,
            Dialog resumeDialog) {
        parent = task1;
        dialog = resumeDialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        parent.listener.task.activity.startActivity(intent);
        dialog.dismiss();
    }
}
