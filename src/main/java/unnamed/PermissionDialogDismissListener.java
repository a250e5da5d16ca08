package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Dismisses the dialog when its button is pressed.
 */
public final class PermissionDialogDismissListener implements View.OnClickListener {

    /** The hosting dialog. */
    private Dialog dialog;

    /**
     * Constructs the listener.
     *
     * @param controller the controlling activity
     * @param dialog the dialog
     */
    public PermissionDialogDismissListener(PermissionControlActivity controller, Dialog dialog) {
        // The controller is not stored. Only the dialog is kept.
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses. No setting is saved.
        dialog.dismiss();
    }
}
