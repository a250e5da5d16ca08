/*
 * Back-button handler for the set-password dialog from SecureSpaceDialogs; it only dismisses that
 * dialog and ignores the helper.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class ResetCancelListener implements View.OnClickListener {
    private Dialog dlg;

    ResetCancelListener(SecureSpaceDialogs helper, Dialog dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void onClick(View v) {
        dlg.dismiss();
    }
}
