/*
 * On click, unpacks the bundled package and opens the system installer for it through
 * MTokenInstaller.installMToken. It then closes the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class InstallClickListener implements View.OnClickListener {
    
    private MTokenInstaller installer;
    
    private Dialog dialog;
    
    public InstallClickListener(MTokenInstaller installer, Dialog dialog) {
        super();
        this.installer = installer;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        MTokenInstaller.installMToken(installer);
        this.dialog.dismiss();
    }
    
}
