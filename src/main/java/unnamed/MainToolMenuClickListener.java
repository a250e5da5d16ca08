/*
 * Item click handler for a main activity action sheet. Event code 14 restarts the
 * InfoBaseUpdateManager check. Event code 15 restarts the software update check and records the
 * update time in SettingStore. The sheet is then dismissed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;

/**
 * Dispatches clicks in the action sheet.
 */
public final class MainToolMenuClickListener implements AdapterView.OnItemClickListener {

    /** The hosting activity. */
    private MainActivity activity;

    /** The action sheet. */
    private ContextMenuDialog dialog;

    /**
     * Constructs the listener.
     *
     * @param activity the hosting activity
     * @param dialog the action sheet
     */
    public MainToolMenuClickListener(MainActivity activity, ContextMenuDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ContextMenuModel model = dialog.getItem(position);

        // The unbraced if/else-if chain is the whole body of the null check, so null models and
        // unknown codes go straight to the dismiss.
        if (model != null)
            if (model.eventCode == 14) {
                InfoBaseUpdateManager updateManager = new InfoBaseUpdateManager(activity);
                updateManager.restartCheck();
            } else if (model.eventCode == 15) {
                SoftwareUpdateManager manager = new SoftwareUpdateManager(activity);
                manager.restartCheck();

                SettingStore settings = ServiceFacade.getSettings();
                long lastCheckTime = System.currentTimeMillis();
                // The update time is recorded as soon as restartCheck returns, whatever that check
                // later finds.
                settings.recordLastUpdateTime();
            }

        // The sheet closes on every click, whether or not a code matched.
        dialog.dismiss();
    }
}
