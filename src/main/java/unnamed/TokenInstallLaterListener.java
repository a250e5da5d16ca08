/*
 * Dismisses the dialog it was given, on every click.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Only dismisses the dialog. The installer argument is not kept.
 */
public final class TokenInstallLaterListener implements View.OnClickListener {
    
    private Dialog dialog;
    
    public TokenInstallLaterListener(MTokenInstaller installer, Dialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View localView) {
        // The dialog is dereferenced without a check, so it must be non-null.
        this.dialog.dismiss();
    }
    
}
