/*
 * Runs the one-key optimization steps on the optimization manager in a fixed order: cache clear,
 * cloud scan, version update check, danger item handling, autorun optimization, task clearing and
 * virus uninstall. It then shows the optimize dialog, refreshes the result view, marks the view as
 * optimizing and stops the scan.
 */
package unnamed;

import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.view.MainView;
import com.tencent.qqpimsecurepad.R;

public final class OptimizeRunnable implements Runnable {
    private MainView mainView;

    public OptimizeRunnable(MainView view) {
        mainView = view;
    }

    @Override
    public final void run() {
        MainView.getOptimizationManager(mainView).doClearCache();
        Logger.debug("doOptimization", "doOptimization doClearCache ");
        MainView.getOptimizationManager(mainView).doCloudScan();
        Logger.debug("doOptimization", "doOptimization doCloudScan ");
        MainView.getOptimizationManager(mainView).checkVersionUpdateForOneKeyOptimize();
        Logger.debug("doOptimization", "doOptimization checkVersionUpdateForOneKeyOptimize ");

        // The status text joins the optimize-all string and the update-lib string, each read
        // through its own context getter.
        String statusText = MainView.getOptimizeAllContext(mainView).getString(R.string.optimize_all_ing)
                + MainView.getUpdateLibContext(mainView).getString(R.string.update_lib_ing);
        boolean updated = MainView.handleDangerItem(mainView, statusText, true);

        Logger.debug("doOptimization", "doOptimization doLibUpdateOpeimize ");
        MainView.getOptimizationManager(mainView).doAutoRunOptimize(true);

        Logger.debug("doOptimization", "doOptimization doAutoRunOptimize ");
        MainView.getOptimizationManager(mainView).doClearTask();

        Logger.debug("doOptimization", "doOptimization doClearTask ");
        // The base activity is cast to BaseUIActivity for the uninstall call.
        MainView.getOptimizationManager(mainView).doUninstallVirus((BaseUIActivity) MainView.getBaseActivity(mainView));

        Logger.debug("doOptimization", "doOptimization doUninstallVirus ");
        mainView.showOptimizeDialog();
        MainView.updateResultView(mainView);
        MainView.setOptimizing(mainView, true);

        // If handleDangerItem returned false, the optimize dialog shown above is dismissed again
        // at once. stopScan runs in both cases.
        if (!updated) {
            MainView.getOptimizeDialog(mainView).dismiss();
        }

        MainView.stopScan(mainView);
    }
}
