/*
 * When a dialog is cancelled, only sets the optimization manager's cancelled flag. Unlike
 * ConditionalCancelListener, it never stops the scan.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qqpimsecure.view.MainView;

public final class RescanCancelListener implements DialogInterface.OnCancelListener {
    private MainView mainView;

    public RescanCancelListener(MainView view) {
        mainView = view;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        MainView.getOptimizationManager(mainView).setCancelled(true);
    }
}
