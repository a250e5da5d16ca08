/*
 * Click handler that only dismisses the dialog it was built with; the helper argument is accepted
 * but not kept.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class ForgetPasswordCancelListener implements View.OnClickListener {
    private Dialog dlg;

    ForgetPasswordCancelListener(SecureSpaceDialogs helper, Dialog dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void onClick(View v) {
        dlg.dismiss();
    }
}
