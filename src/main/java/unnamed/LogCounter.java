/*
 * Bridges the permission service's callbacks to the log store, the prompt activity and the shared
 * static counters. Both paths end in record, which writes the log row first and then updates the
 * counters. The synchronous path blocks the calling thread on lockState until the prompt writes an
 * answer or the timeout runs out.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.tencent.qqpimsecure.ui.activity.PermissionTipDialog;
import com.tencent.tmsecure.entity.PermissionRequestInfo;
import com.tencent.tmsecure.service.AbsServiceControllerCallback;

/**
 * Answers the permission requests of monitored apps and counts them. A request the stored rule
 * decides (states 0 permitted, 1 forbidden) is only logged; one that asks the user (state 2)
 * shows the prompt and waits for its answer in lockState (0 permit, 1 forbid). Forbidden requests
 * count towards the notice (when its reminder is on) until the log screen is opened.
 */
public final class LogCounter extends AbsServiceControllerCallback {
    /**
     * Monitor and answer slot shared with the prompt; the shown code sets and reads result only
     * while holding its lock.
     */
    public static final class LockState {
        public int result;
    }

    public static final LockState lockState = new LockState();
    public static int permitCount;
    public static int forbidCount;
    public static int pushMessageCount;
    public static int lockScreenMessageCount;

    /** The prompt counts down at most 30 s; after this the request is forbidden. */
    private static final long ANSWER_TIMEOUT_MS = 35000L;

    private final Context context;

    public LogCounter(Context context) {
        this.context = context;
    }

    @Override
    public void onHandleAslynRequest(PermissionRequestInfo info) throws Exception {
        // Already decided by the stored rule: state 0 is logged as permitted and any other state
        // as forbidden, with no prompt shown.
        record(info, info.mState == 0 ? 0 : 1);
    }

    @Override
    protected int onHandleSyncRequest(PermissionRequestInfo info) throws Exception {
        int result;
        synchronized (lockState) {
            // Preset to forbid, so a timeout with no answer ends as a forbidden request.
            lockState.result = 1;
            Intent intent = new Intent(context, PermissionTipDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("Require_Info", info);
            context.startActivity(intent);
            // wait releases the lock so the prompt side can write result and wake this thread; it
            // returns after at most 35 s either way.
            lockState.wait(ANSWER_TIMEOUT_MS);
            result = lockState.result;
        }
        // The value logged is the same one returned to the service.
        record(info, result);
        return result;
    }

    private void record(PermissionRequestInfo info, int state) {
        // The log row is written for both outcomes before any counter changes.
        new PermissionLogDao().addLog(info.mUid, info.mRequestCode, state);
        if (state == 0) {
            permitCount++;
            return;
        }
        forbidCount++;
        // Example: three forbidden requests since the counter was last reset give pushMessageCount
        // 3, and the report then receives 3.
        pushMessageCount++;
        if (ServiceFacade.getSettings().isNotificationbarRemind()) {
            ActionReporter.getInstance().reportForbiddenRequests(pushMessageCount);
        }
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A forbidden request while the screen is not interactive also counts for the lock screen;
        // a null PowerManager skips this count.
        if (power != null && !power.isInteractive()) {
            lockScreenMessageCount++;
        }
    }
}
