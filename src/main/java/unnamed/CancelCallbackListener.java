/*
 * Click handler for a dialog button: it dismisses the Dialog passed to the constructor, which must
 * be non-null, and keeps the PermissionHandler it was created with.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class CancelCallbackListener implements View.OnClickListener {

    private Dialog dialog;
    private PermissionHandler callback;

    public CancelCallbackListener(Dialog dialog, PermissionHandler callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        if (this.callback != null) {
            PermissionHandler handler = this.callback;
        }
    }
}
