/*
 * Dismisses the dialog it was built with when clicked; nothing else runs.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * "No" to updating the phone token: the dialog closes and the installed token is kept.
 */
public final class CancelTokenUpdateListener implements View.OnClickListener {
    private MTokenInstaller installer;
    private Dialog dialog;

    public CancelTokenUpdateListener(MTokenInstaller installer, Dialog dialog) {
        this.installer = installer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
