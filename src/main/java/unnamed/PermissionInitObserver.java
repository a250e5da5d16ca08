/*
 * Observer for the permission manager's start-up steps that can hold start-up until the user
 * answers a restart prompt. At step 3 or 4, if settings hold no recorded reboot, it opens
 * RestartTipDialog and blocks the calling thread on the shared lock until another thread notifies
 * it, then stores and returns lock.restarted.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.RestartTipDialog;
import com.tencent.tmsecure.service.IPermissionManagerInitStepObserver;

public final class PermissionInitObserver implements IPermissionManagerInitStepObserver {

    /**
     * Last step number reported, -1 before any.
     */
    public int reachedStep = -1;

    private SettingStore settings = ServiceFacade.getSettings();

    /**
     * Shared by all observers; whoever notifies it must set restarted first, because it is read
     * right after the wait ends.
     */
    public static RestartLock lock = new RestartLock();

    public static final class RestartLock {
        public boolean restarted = false;
    }

    @Override
    public final boolean onReached(int step, boolean flag) {
        reachedStep = step;

        if ( (step == 3 || step == 4) && !settings.isReboot()) {
            Context context = BelnoNorApplication.getAppContext();
            Intent intent = new Intent();
            intent.setClass(context, RestartTipDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);

            synchronized(lock) {
                try {
                    // Blocks with no timeout; on the main thread this would also stop the dialog
                    // started above from being shown.
                    lock.wait();
                } catch (InterruptedException error) {
                    // An interrupt ends the wait and continues with whatever restarted currently
                    // holds.
                    error.printStackTrace();
                }
            }

            settings.setReboot(lock.restarted);

            return lock.restarted;
        }
        // Every other step, or any step once a reboot is recorded, continues without prompting.
        return true;
    }
}
