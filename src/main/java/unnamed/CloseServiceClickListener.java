/*
 * Turns the protection service off when the user confirms. It stores the closed status, disables
 * both call and SMS filtering in the engine, and reports the change. It then sets the preference
 * summary to the closed text, shows a toast and dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SysSettingView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

public final class CloseServiceClickListener implements View.OnClickListener {
    private Dialog dialog;
    private SysSettingView view;

    public CloseServiceClickListener(SysSettingView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SysSettingView.getSettings(view).setOpenStatus(false);
        // Both filters are switched off, so neither calls nor messages are filtered once the
        // stored status is false.
        IAresEngine aresEngine = ManagerCreator.getManager(AresEngineManager.class).getAresEngine();
        aresEngine.setCallFilterEnable(false);
        aresEngine.setSmsFilterEnable(false);
        ActionReporter.getInstance().report(false, true);
        SysSettingView.getServicePreference(view).setSummary(SysSettingView.getServiceCloseContext(view).getString(R.string.service_close));
        ToastUtil.showText(SysSettingView.getToastContext(view), view.getResources().getString(R.string.AN_QUAN_FU_WU_JI_GUAN_BI));
        dialog.dismiss();
    }
}
