/*
 * Runnable that performs the main activity's startup work against the SessionState the activity
 * holds. It first asks the network manager to reload its config when the network service reports
 * as available. It then stores the intent's "cmd" extra in the session state and branches on it: 1
 * and 2 each restart one update check, and any other value runs the normal startup path. That path
 * resets version flags, may start root-check, reporting and sync-notification threads, may start
 * the cloud service, and may show a force-update dialog.
 */
package unnamed;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetworkManager;
import com.tencent.tmsecure.utils.ScriptHelper;

/**
 * Startup work for the main activity:
 * handles the startup command, performs checks and reporting.
 */
public final class MainActivityStartupTask implements Runnable {

    /** The hosting activity. */
    private MainActivity activity;

    /**
     * Constructs the task.
     *
     * @param activity the hosting activity
     */
    public MainActivityStartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NetworkDataManager manager = new NetworkDataManager(BelnoNorApplication.getAppContext());
        boolean isNetworkAvailable = manager.getNetWorkServiceStatus();
        if (isNetworkAvailable) {
            ManagerCreator.getManager(NetworkManager.class).notifyConfigChange();
        }

        // A missing "cmd" extra yields 0, which takes the normal startup path below.
        SessionState state = MainActivity.getSessionState(activity);

        // read the startup command from the intent
        state.stateCode = activity.getIntent().getIntExtra("cmd", 0);

        SessionState sessionState = MainActivity.getSessionState(activity);
        // do check!
        if (sessionState.stateCode == 1) {
            // Command 1 restarts the software update check and command 2 restarts the
            // InfoBaseUpdateManager check. Neither runs the startup steps in the else branch.
            new SoftwareUpdateManager(sessionState.context).restartCheck();
        } else if (sessionState.stateCode == 2) {
            new InfoBaseUpdateManager(sessionState.context).restartCheck();
        } else {
            // reset the version related flags after a version change
            if (sessionState.settings.isShowVersionDescriptionDialog() || !sessionState.settings.getLastVersion().equals(ProductConfig.getInstance().getVersion())) {
                // These flags are reset and the current version is stored, so this block runs
                // again only when the version changes or the description-dialog flag is set again.
                sessionState.settings.setForceUpdateSoft(false);
                sessionState.settings.setOpenStatus(true);
                sessionState.settings.dismissVersionDescriptionDialog(false);
                sessionState.settings.setLastVersion(ProductConfig.getInstance().getVersion());
            }

            // Root checking runs on its own thread, and only when the settings flag is on and
            // ScriptHelper finds an su file.
            if (sessionState.settings.isShowGetRootDialog() && ScriptHelper.hasSuFile()) {
                Thread thread = new Thread(new RootCheckTask(sessionState));
                thread.start();
            }

            // The startup reporter starts on every normal startup and does not wait for the other
            // threads.
            Thread pingThread = new Thread(new StartupReporter(sessionState));
            pingThread.start();

            // 604800000 ms is seven days. Because of Math.abs, a stored time more than seven days
            // in the future also triggers the cloud service.
            if (!sessionState.settings.isGetTipsSuccess() || Math.abs(System.currentTimeMillis() - sessionState.settings.getGetLastGetTipsTime()) > 604800000L) {
                SecureFeatureManager.startCloudService(sessionState.context);
            }

            if (sessionState.settings.isForceUpdateSoft()) {
                Dialog dialog = new Dialog(sessionState.context);
                dialog.setTitle(sessionState.context.getString(R.string.TI_XING));
                dialog.setMessage(sessionState.settings.getForceUpdateSoftText());
                // Update goes to OkClickListener. Both the cancel button and cancelling the dialog
                // go to finishing listeners.
                dialog.setPositiveButton(R.string.update, new OkClickListener(sessionState, dialog), 1);
                dialog.setNegativeButton(R.string.cancel, new FinishClickListener(sessionState, dialog), 2);
                dialog.setOnCancelListener(new FinishCancelListener(sessionState));
                dialog.show();
            }

            long lastShowRootTime = sessionState.settings.getLastShowSyncNotificationTime();
            long curShowTime = System.currentTimeMillis();

            // A stored 0 means no time has been recorded yet, so the first run only records the
            // current time and starts no thread. Later runs start SyncNotifyTask at most once per
            // seven days and store the new time before starting it.
            if (lastShowRootTime == 0) {
                sessionState.settings.setLastShowSyncNotificationTime(curShowTime);
            } else if (curShowTime - lastShowRootTime > 604800000L) {
                sessionState.settings.setLastShowSyncNotificationTime(curShowTime);
                Thread syncNotifyThread = new Thread(new SyncNotifyTask(sessionState));
                syncNotifyThread.start();
            }
        }
    }
}
