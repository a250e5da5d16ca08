package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Same as the other install listener: extract and launch the installer first, then dismiss.
 */
public final class InstallClickListenerB implements View.OnClickListener {
    
    private MTokenInstaller instaler;
    
    private Dialog dialog;
    
    public InstallClickListenerB(MTokenInstaller instaler, Dialog dialog) {
        super();
        this.instaler = instaler;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        MTokenInstaller.installMToken(instaler);
        this.dialog.dismiss();
    }
    
}
