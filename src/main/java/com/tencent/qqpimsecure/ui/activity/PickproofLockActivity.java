/*
 * Shows a full-screen lock that the user cannot dismiss with Back and that checks every second
 * whether it should stay. onCreate starts a Timer running LockTask. Each run decides from two
 * static flags and an IMSI comparison whether to keep the lock, bringing this activity back if it
 * lost focus, or to cancel the timer and finish. Listeners for unlocking, the SIM check and
 * showing the password use the static accessors. disableLock and disableSimCheck let them clear
 * the flags, and the next timer run acts on the change.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.utils.Log;

import java.sql.Date;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CallUtil;
import unnamed.PickproofGuideTimerTask;
import unnamed.PickproofShowPasswordListener;
import unnamed.PickproofSimCheckListener;
import unnamed.PickproofUnlockListener;
import unnamed.SettingStore;
import unnamed.ServiceFacade;

public class PickproofLockActivity extends Activity {

    // 上下文
    private Context context;
    // 密码输入框
    private EditText passwordEdit;
    // 确认按钮
    private ButtonView keyButton;
    // 找回密码
    private ButtonView findPwdButton;
    // 复选框view
    private CheckBoxView checkBox;
    private SettingStore settings;
    /**
     * Owned by this instance. It is set to null once cancelled, so LockTask no longer schedules
     * work on a dead timer.
     */
    private Timer timer = null;
    private LockTask lockTask = new LockTask();
    /**
     * Static, so its value is shared across instances. onCreate reloads it from settings each
     * time.
     */
    private static boolean lockEnabled = false;
    /**
     * Static and never set back to true anywhere in this class. Once cleared, it stays false for
     * the life of the process.
     */
    private static boolean needSimCheck = true;
    /**
     * Stops the one-minute task from being scheduled more than once per instance. onCreate resets
     * it.
     */
    private boolean lockTimerScheduled = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        settings = ServiceFacade.getSettings();
        lockTimerScheduled = false;
        lockEnabled = settings.isPickproofLock();
        timer = new Timer();
        // First run after 10 ms, then every 1000 ms, on the Timer's own thread rather than the UI
        // thread.
        timer.schedule(lockTask, 10, 1000);
        setContentView(R.layout.layout_lockview);
        passwordEdit = (EditText) findViewById(R.id.et_lockview_pwd);
        int unlockCount = settings.getPickproofUnlockCount();
        // With five or more stored unlock attempts the input is disabled. The count is read only
        // here, so attempts made while the screen is open do not change it.
        if(unlockCount>=5){
            passwordEdit.setEnabled(false);
        }
        keyButton = (ButtonView) findViewById(R.id.btn_lockview_key);
        keyButton.setOnClickListener(new PickproofUnlockListener(this));
        findPwdButton = (ButtonView) findViewById(R.id.btn_lockview_findp);

        findPwdButton.setOnClickListener(new PickproofSimCheckListener(this));
        checkBox = (CheckBoxView) findViewById(R.id.lockviewPasswordCheckbox);
        checkBox.setClickListener(new PickproofShowPasswordListener(this));
    }

    public static EditText getPasswordEdit(PickproofLockActivity arg0) {
        return arg0.passwordEdit;
    }

    /**
     * Sets the instance's timer to null and always returns null. The second argument is not read.
     */
    public static Timer clearTimer(PickproofLockActivity arg0, Timer arg1) {
        arg0.timer = null;
        return null;
    }

    /**
     * Compares day of month, month and year using the deprecated Date getters in the default time
     * zone. Example: 23:59 on one day and 00:01 on the next give false.
     */
    public static boolean isSameDay(long modifiedTime) {
        long currentTime = System.currentTimeMillis();
        Date oDay = new Date(currentTime);
        Date today = new Date(modifiedTime);
        return oDay.getDate() == today.getDate() && oDay.getMonth() == today.getMonth()
                && oDay.getYear() == today.getYear();
    }

    /**
     * Clears the static flag no matter what is passed and always returns false. The next LockTask
     * run then falls through to the SIM check.
     */
    public static boolean disableLock(boolean arg0) {
        lockEnabled = false;
        return false;
    }

    public static SettingStore getSettings(PickproofLockActivity arg0) {
        return arg0.settings;
    }

    /**
     * Clears the static flag no matter what is passed. The next run then takes the unlock path
     * unless lockEnabled is set.
     */
    public static boolean disableSimCheck(boolean arg0) {
        needSimCheck = false;
        return false;
    }

    public static Context getActivityContext(PickproofLockActivity arg0) {
        return arg0.context;
    }

    public static Timer getTimer(PickproofLockActivity arg0) {
        return arg0.timer;
    }

    public static CheckBoxView getCheckBox(PickproofLockActivity arg0) {
        return arg0.checkBox;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)

    {
        // Returning false without calling super keeps Back from reaching the default handling,
        // which would finish the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)

    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return false;
        } else {
            return super.onKeyUp(keyCode, event);

        }
    }

    /**
     * Runs on the Timer thread and is bound to the enclosing activity through the activity field.
     */
    final class LockTask extends TimerTask {
        private PickproofLockActivity activity;

        public final void run() {
            boolean needLock = true;

            Log.i("PickproofLockActivity", (new StringBuilder()).append("needLock").append(lockEnabled).append(";").append(needSimCheck).append(";").append(activity.lockTimerScheduled).toString());
            // The checks run in order: an enabled lock always wins, then a cleared SIM check
            // releases the lock, and the IMSI comparison runs only while no one-minute task is
            // pending.
            if (lockEnabled) {
                needLock = true;
            } else if (!needSimCheck) {
                needLock = false;
            } else if (!activity.lockTimerScheduled) {

                String imsi = activity.settings.getPickproofImsi();
                String curImsi = CallUtil.getImsi(activity);
                // If the current IMSI cannot be read, needLock keeps its initial value of true and
                // nothing is scheduled, so the check repeats on the next run.
                if (curImsi != null) {
                    // A match means the stored IMSI string contains the current IMSI as a
                    // substring. The SIM check is then turned off for the whole process.
                    if (imsi.contains(curImsi)) {

                        needLock = false;
                        needSimCheck = false;
                    } else {
                        needLock = true;
                        if (activity.timer != null) {

                            // Schedules a one-shot task on the same timer, 60000 ms (one minute)
                            // later.
                            activity.timer.schedule(new PickproofGuideTimerTask(activity), 60000);
                        }
                        activity.lockTimerScheduled = true;
                    }
                }
            }
            if (needLock) {
                // The activity is started again only when the lock has lost window focus, so while
                // it is in front each run does nothing visible.
                if (!activity.hasWindowFocus()) {
                    Intent sIntent = new Intent(activity, PickproofLockActivity.class);
                    activity.startActivity(sIntent);
                }
            } else {
                // The timer is cancelled and its field cleared before finishing, so no further
                // runs act on the finished activity.
                if (getTimer(activity) != null) {
                    getTimer(activity).cancel();
                    clearTimer(activity, null);
                }
                activity.finish();
            }
        }

        LockTask() {
            this((byte) 0);
        }

        /**
         * The byte parameter only makes this constructor distinct from the package-private one
         * above.
         */
        private LockTask(byte byte0) {
            super();
            activity = PickproofLockActivity.this;
        }

    }
}
