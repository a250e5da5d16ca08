/*
 * Holds the secure space login session as a process-wide Handler running on its own HandlerThread.
 * A correct password sets verified and starts CountdownTask, which this handler runs once a
 * second. resetCountdown refills the countdown to keep the session alive, and reaching zero
 * finishes the registered secure screens. setActivity tracks the current screen so closing knows
 * what to finish. logout quits the thread and drops the singleton, so the next getInstance starts
 * afresh.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.ui.activity.SecureRoomSettingActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceSMSRecordActivity;

public final class SecureSpaceClient extends Handler {
    /**
     * Created lazily by getInstance and cleared by logout.
     */
    private static SecureSpaceClient instance = null;
    Activity activity;
    SettingStore settings;
    boolean verified;
    /**
     * Seconds left in the session; each CountdownTask run lowers it by one.
     */
    int countdown;
    /**
     * Session length in seconds, loaded from settings on each successful verify and on
     * refreshTimeout. 60 and 30 are only the starting values before that.
     */
    private int timeout;
    private Looper looper;
    Runnable countdownTask;
    Activity lastSecureActivity;

    private SecureSpaceClient(Looper looper) {
        super(looper);
        this.verified = false;
        this.timeout = 60;
        this.countdown = 30;
        this.countdownTask = new CountdownTask(this);
        this.lastSecureActivity = null;
        this.looper = looper;
        this.settings = ServiceFacade.getSettings();
    }

    public static SecureSpaceClient getInstance() {
        if (instance == null) {
            // Double-checked locking stops concurrent first callers from each starting a
            // HandlerThread. getLooper waits until the started thread has its looper, so the
            // handler binds to it.
            synchronized (SecureSpaceClient.class) {
                if (instance == null) {
                    HandlerThread handlerThread = new HandlerThread("SecureSpaceClient");
                    handlerThread.start();
                    instance = new SecureSpaceClient(handlerThread.getLooper());
                }
            }
        }
        return instance;
    }

    // Ends the session and closes the open secure space screens
    static void closeSecureSpace(SecureSpaceClient client) {
        // Clearing verified first means a CountdownTask still queued closes and removes itself
        // instead of ticking on.
        client.verified = false;
        client.countdown = 0;
        if (client.activity != null) {
            if (client.activity instanceof SecureSpaceActivity) {
                client.activity.finish();
                client.activity = null;
            } else if (client.activity instanceof SecureRoomSettingActivity) {
                client.activity.finish();
                // These screens are reached from the secure space, so the remembered
                // SecureSpaceActivity is finished as well. This requires lastSecureActivity to be
                // set, since it is used unchecked.
                client.lastSecureActivity.finish();
                client.activity = null;
                client.lastSecureActivity = null;
            } else if (client.activity instanceof SecureSpaceSMSRecordActivity) {
                client.activity.finish();
                client.lastSecureActivity.finish();
                client.activity = null;
                client.lastSecureActivity = null;
            }
            Logger.log("SecureSpaceClient", "Go to MainActivity");
        }
    }

    public synchronized void setActivity(Activity newActivity) {
        // Passing null clears the current screen. If that screen was the remembered secure one, it
        // is forgotten too.
        if (newActivity == null) {
            if (this.activity == this.lastSecureActivity) {
                this.lastSecureActivity = null;
            }
            this.activity = null;
        } else {
            this.activity = newActivity;
            // Only SecureSpaceActivity instances are remembered as the secure root that
            // closeSecureSpace finishes along with its sub-screens.
            if (!(newActivity instanceof MainActivity) && (newActivity instanceof SecureSpaceActivity)) {
                this.lastSecureActivity = newActivity;
            }
        }
    }

    public boolean verifyPassword(String password) {
        // The password goes through ByteUtil.digest and NetUtils.toHexString and is compared with
        // the stored string. A failed call also clears verified, so a running countdown closes the
        // space on its next tick.
        this.verified = NetUtils.toHexString(ByteUtil.digest(password.getBytes())).equals(this.settings.getPrivateSpacePassword());
        if (this.verified) {
            this.timeout = this.settings.getSecureSpacePasswordDetailTime();
            this.countdown = this.timeout;
            // Each success posts a tick one second later, and the countdown runs down from the
            // configured time.
            postDelayed(this.countdownTask, 1000);
        }
        return this.verified;
    }

    public boolean resetPassword(String password, String confirmation) {
        // Empty or mismatched input is rejected without touching settings, and a null password
        // throws NullPointerException. On success the new digest is stored and verified, which
        // starts the countdown.
        if (password.equals("") || !password.equals(confirmation)) {
            return false;
        }
        this.settings.setPrivateSpacePassword(NetUtils.toHexString(ByteUtil.digest(password.getBytes())));
        verifyPassword(confirmation);
        return true;
    }

    public void logout() {
        this.verified = false;
        this.countdown = 0;
        // Nulling instance makes the next getInstance build a new client and thread. Quitting the
        // looper drops ticks still queued on this one.
        instance = null;
        try {
            this.looper.quit();
            super.finalize();
            Logger.log("SecureSpaceClient", "finalize");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Logger.log("SecureSpaceClient", "Logout");
    }

    public boolean bindSecurePhone(String password, String confirmation) {
        if (password.equals("") || !password.equals(confirmation)) {
            return false;
        }
        // The fake password is stored as given, not digested, because UnlockPasswordListener
        // compares the typed text with it directly.
        this.settings.setPrivateSpaceFakePassword(password);
        return true;
    }

    public boolean isVerified() {
        return this.verified;
    }

    public boolean setPasswordAndVerify(String password, String confirmation) {
        // Same checks and effects as resetPassword, except that verification uses the first
        // argument.
        if (password.equals("") || !password.equals(confirmation)) {
            return false;
        }
        this.settings.setPrivateSpacePassword(NetUtils.toHexString(ByteUtil.digest(password.getBytes())));
        verifyPassword(password);
        return true;
    }

    public void resetCountdown() {
        // Refills the countdown without rereading settings; for example, a timeout of 300 and a
        // countdown of 12 gives 300 again.
        this.countdown = this.timeout;
    }

    public void refreshTimeout() {
        // Also rereads the timeout from settings, so a changed setting applies now rather than at
        // the next login.
        this.timeout = this.settings.getSecureSpacePasswordDetailTime();
        this.countdown = this.timeout;
    }

    @Override
    protected void finalize() throws Throwable {
        looper.quit();
        super.finalize();
        Logger.log("SecureSpaceClient", "finalize");
    }
}
