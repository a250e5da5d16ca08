/*
 * Replaces the current dialog with one for setting the secret password. It inflates a fresh layout
 * into the shared helper, builds the dialog with confirm and back handlers, and shows it. It then
 * dismisses the dialog that held the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class SetPasswordClickListener implements View.OnClickListener {
    private SecureSpaceDialogs helper;
    private Dialog dialog;

    public SetPasswordClickListener(SecureSpaceDialogs helper, Dialog dlg) {
        this.helper = helper;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        // The new inputs are stored on the helper because SetPasswordConfirmListener reads them
        // from there, not from the dialog.
        helper.dialogView = helper.inflater.inflate(R.layout.dialog_set_password, null);
        helper.passwordInput = (EditText) helper.dialogView.findViewById(R.id.et_psw);
        helper.confirmInput = (EditText) helper.dialogView.findViewById(R.id.et_confirm_psw);
        Dialog d = new Dialog(helper.context);
        d.setTitle(R.string.set_secret_password);
        d.setView(helper.dialogView);
        d.setPositiveButton(R.string.ok, new SetPasswordConfirmListener(helper, d), 2);
        d.setPositiveButton(R.string.back, new SetPasswordCancelListener(helper, d), 2);
        d.show();
        dialog.dismiss();
    }
}
