/*
 * Handles the confirm click that turns permission monitoring off. It sets the selected preference
 * row to the inverse of the current flag, reports the click with an open or close string, and
 * stores the inverted flag. It then disables the container's children 1 to 3, closes the dialog,
 * shows the closed info text and disables PermissionManager.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MonitorSettingView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PermissionManager;

public final class MonitorToggleClickListener implements
        android.view.View.OnClickListener {
    private MonitorSettingView monitorSettingView;
    private com.tencent.qqpimsecure.uilib.view.dialog.Dialog dialog;

    public MonitorToggleClickListener(MonitorSettingView settingView,
                                      Dialog dlg) {
        this.monitorSettingView = settingView;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View v) {
        // The selected position must index into the preference model list, or get throws.
        PreferenceAdapterModel model = (PreferenceAdapterModel) MonitorSettingView
                .getPreferenceModels(this.monitorSettingView).get(
                        MonitorSettingView.getSelectedPosition(this.monitorSettingView));

        // Worked case: with isMonitorEnabled true, the row is set unchecked, R.string.close goes
        // to doClickEvent, and the store gets the inverse of isMonitorEnabled as read at that
        // later call.
        Boolean monitorEnabled = Boolean.valueOf(!MonitorSettingView
                .isMonitorEnabled(this.monitorSettingView));

        model.setChecked(monitorEnabled.booleanValue());
        int value = !MonitorSettingView.isMonitorEnabled(this.monitorSettingView) ? R.string.open
                : R.string.close;
        MonitorSettingView.getClickHandler(this.monitorSettingView)
                .doClickEvent(-1, value);
        MonitorSettingView.getSettingStore(this.monitorSettingView)
                .setPermissionMonitor(
                        !MonitorSettingView
                                .isMonitorEnabled(this.monitorSettingView));
        // From here on the steps do not depend on the flag. Every click disables children 1 to 3,
        // shows the closed text and disables PermissionManager.
        MonitorSettingView.getItemContainer(this.monitorSettingView)
                .getChildAt(1).setEnabled(false);
        MonitorSettingView.getItemContainer(this.monitorSettingView)
                .getChildAt(2).setEnabled(false);
        MonitorSettingView.getItemContainer(this.monitorSettingView)
                .getChildAt(3).setEnabled(false);
        this.dialog.dismiss();
        MonitorSettingView.getInfoBar(this.monitorSettingView).setCommonText(
                R.string.permission_monitor_info_close);
        ManagerCreator.getManager(PermissionManager.class).setEnable(false);
    }
}
