/*
 * Dismisses the dialog passed in and does nothing else. The MonitorSettingView argument is not
 * stored, so no setting changes here.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MonitorSettingView;

public final class MonitorSettingDismissClickListener implements View.OnClickListener {
    private Dialog dialog;

    public MonitorSettingDismissClickListener(MonitorSettingView settingView, Dialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
