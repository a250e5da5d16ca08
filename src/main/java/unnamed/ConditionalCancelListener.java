/*
 * When a dialog is cancelled, sets the optimization manager's cancelled flag and, if built with
 * cancelable true, first stops the scan.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qqpimsecure.view.MainView;

public final class ConditionalCancelListener implements DialogInterface.OnCancelListener {
    private MainView mainView;
    private boolean cancelable;

    public ConditionalCancelListener(MainView view, boolean z) {
        mainView = view;
        cancelable = z;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (cancelable) {
            MainView.stopScan(mainView);
        }
        // The cancelled flag is set in both cases; cancelable only decides whether stopScan runs
        // before it.
        MainView.getOptimizationManager(mainView).setCancelled(true);
    }
}
