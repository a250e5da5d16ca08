/*
 * Cancel button handler for the battery-save setting dialog. It only dismisses the dialog, leaving
 * the stored mode and the view as they were.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.BatterySaveSettingView;

public final class BatterySaveSettingCancelListener implements View.OnClickListener {
    private Dialog dialog;

    public BatterySaveSettingCancelListener(BatterySaveSettingView batterySaveSettingView, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
