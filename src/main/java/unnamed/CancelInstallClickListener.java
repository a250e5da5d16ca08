/*
 * Handles the decline button of the install prompt: it closes the dialog and then passes false to
 * the setting store's dismissMobileTokenNeedUpdate through the installer it was given.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class CancelInstallClickListener implements View.OnClickListener {
    
    private MTokenInstaller instaler;
    
    private Dialog dialog;
    
    public CancelInstallClickListener(MTokenInstaller instaler, Dialog dialog) {
        super();
        this.instaler = instaler;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
        instaler.settings.dismissMobileTokenNeedUpdate(false);
    }
    
}
