/*
 * Dismisses the dialog it was built with when clicked; nothing else runs.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Back on the private-space password prompt: the prompt closes and nothing is opened.
 */
public final class CancelPasswordListener implements View.OnClickListener {
    private SecureSpaceDialogs launcher;
    private Dialog dialog;

    public CancelPasswordListener(SecureSpaceDialogs launcher, Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
