/*
 * Restores two flags in the settings page's config and turns both filters of the shared engine
 * back on. It then reports the action, redraws the page and confirms with a toast.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SysSettingActivity;
import com.tencent.qqpimsecure.view.SysSettingView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

/**
 * The settings screen's "default setting" button: the security service and the second switch are
 * turned back on, call and SMS filtering with them, and the page shows the restored values.
 */
public final class SettingsClickListener implements View.OnClickListener {
    private SysSettingActivity activity;

    public SettingsClickListener(SysSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The first navigation view is taken to be the settings page; the cast throws if another
        // view type sits there.
        SysSettingView page = (SysSettingView) SysSettingActivity.getNavigationViews(activity).get(0);
        SysSettingView.getSettings(page).setOpenStatus(true);
        SysSettingView.getSettings(page).setServiceIconShow(true);
        IAresEngine aresEngine = ManagerCreator.getManager(AresEngineManager.class).getAresEngine();
        aresEngine.setCallFilterEnable(true);
        aresEngine.setSmsFilterEnable(true);
        ActionReporter.getInstance().report(true, true);
        // onResume is called directly so the page reads the restored values again; without it the
        // old switch states would stay on screen.
        page.onResume();
        ToastUtil.showResId(activity, R.string.hint_restore_success);
    }
}
