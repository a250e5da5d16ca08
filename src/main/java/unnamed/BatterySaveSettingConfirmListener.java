/*
 * Confirm button handler for the battery-save setting dialog. It carries the mode that was chosen
 * when the dialog was built.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.BatterySaveSettingView;

public final class BatterySaveSettingConfirmListener implements View.OnClickListener {
    private Dialog dialog;
    private int mode;
    private BatterySaveSettingView view;

    public BatterySaveSettingConfirmListener(BatterySaveSettingView batterySaveSettingView, int i, Dialog dialog) {
        this.view = batterySaveSettingView;
        this.mode = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The mode is applied, then saved, then the view's save-mode state and list are refreshed,
        // and only after that is the dialog closed.
        BatterySaveSettingView.getModeController(this.view).applyMode(BatterySaveSettingView.getViewContext(this.view), this.mode);
        BatterySaveSettingView.getSettings(this.view).setSaveMode(this.mode);
        BatterySaveSettingView.refreshSaveModeState(this.view);
        this.view.getAdapter().notifyDataSetChanged();
        this.dialog.dismiss();
    }
}
