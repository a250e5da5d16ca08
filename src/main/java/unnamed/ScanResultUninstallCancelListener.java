/*
 * Click handler that only dismisses the dialog; nothing in ScanResultActivity is called and no
 * uninstall is started from here.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.ui.activity.ScanResultActivity;

/**
 * Cancel of the uninstall question: the dialog closes and the app stays.
 */
public final class ScanResultUninstallCancelListener implements View.OnClickListener {
    private ScanResultActivity owner;
    private Dialog dialog;

    public ScanResultUninstallCancelListener(ScanResultActivity owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
