/*
 * Click handler that closes the dialog it was given. The activity it also receives is stored but
 * never read here.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;

/**
 * Closes the warning dialog.
 */
public final class PermissionWarningDismissListener implements View.OnClickListener {
    private PermissionControlActivity owner;
    private Dialog dialog;

    public PermissionWarningDismissListener(PermissionControlActivity owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
