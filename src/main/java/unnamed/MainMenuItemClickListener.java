/*
 * Item click handler for the main activity's action sheet. It looks up the clicked
 * ContextMenuModel by position and acts on its eventCode: 21 opens a fixed web page through
 * NetUtils, and 22 starts LocationCheckActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.ui.activity.LocationCheckActivity;
import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;

/**
 * Handles action sheet clicks for the main activity.
 */
public final class MainMenuItemClickListener implements AdapterView.OnItemClickListener {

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
    public MainMenuItemClickListener(MainActivity activity, ContextMenuDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ContextMenuModel model = dialog.getItem(position);

        // A null model or any other event code does nothing except close the sheet.
        if (model != null)
            if (model.eventCode == 21) {
                NetUtils.openUrl("http://wap.vendor.example/g/s?aid=wapsupport&fid=516&g_ut=2", activity);
            } else if (model.eventCode == 22) {
                Intent intent = new Intent();
                intent.setClass(activity, LocationCheckActivity.class);
                // The extra is keyed by the target activity's class name and carries the value
                // 120.
                intent.putExtra("LocationCheckActivity", 120);
                activity.startActivity(intent);
            }

        // Dismissal sits outside the null check, so the sheet closes on every click.
        dialog.dismiss();
    }
}
