/*
 * Click handler whose only action is dismissing the dialog it was built with, so no password is
 * stored and no screen opens.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * "Back" on the first-use private space dialog: closes it without setting a password.
 */
public final class SecureSpaceBackListener implements View.OnClickListener {
    private SecureSpaceDialogs launcher;
    private Dialog dialog;

    public SecureSpaceBackListener(SecureSpaceDialogs launcher, Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
