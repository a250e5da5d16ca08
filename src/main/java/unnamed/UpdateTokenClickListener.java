/*
 * The dialog is dismissed before the install starts, and the install runs through the static
 * MTokenInstaller.installMToken with the installer given at construction.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * "Yes" to updating the phone token: the dialog closes and the bundled token is installed.
 */
public final class UpdateTokenClickListener implements View.OnClickListener {
    private MTokenInstaller installer;
    private Dialog dialog;

    public UpdateTokenClickListener(MTokenInstaller installer, Dialog dialog) {
        this.installer = installer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        MTokenInstaller.installMToken(this.installer);
    }
}
