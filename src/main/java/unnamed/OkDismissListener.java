/*
 * Dismisses its dialog on click; used as the OK button of PickproofManager.showMessage(Context,
 * String).
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class OkDismissListener implements View.OnClickListener {

    private Dialog dialog;

    OkDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
