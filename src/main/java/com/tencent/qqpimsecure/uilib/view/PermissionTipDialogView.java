/*
 * A window-overlay prompt that asks the user to permit or forbid an app's permission request. The
 * constructor inflates the layout and reads the timeout and default choice from the settings.
 * getIntentInfo shows the request and starts a one-second countdown. answer is reached either by a
 * button or when the countdown ends. It runs once, writes the result into LogCounter.lockState,
 * stores the choice if "remember" is checked, wakes the thread waiting on that lock, and removes
 * the overlay from the WindowManager.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.PermissionRequestInfo;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PermissionManager;

import unnamed.AppDataManager;
import unnamed.InstalledAppInfo;
import unnamed.LogCounter;
import unnamed.PermissionUtil;
import unnamed.ServiceFacade;
import unnamed.SettingStore;

/**
 * The permission request prompt as a window overlay (the PermissionTipDialog screen's content):
 * permit or forbid answers the waiting request through LogCounter.lockState, optionally remembers
 * the answer, and the overlay removes itself. Unanswered, the default choice is taken when the
 * countdown ends.
 */
public class PermissionTipDialogView extends LinearLayout implements View.OnClickListener {
    public static final String PERMISSION_DIALOG_ADD = "permission_dialog_add";
    public static final String PERMISSION_DIALOG_DELETE = "permission_dialog_delete";

    /**
     * The settings' getTipOverTime value must be 0 to 2, choosing a 10, 20 or 30 second wait.
     */
    private static final int[] TIMEOUT_SECONDS = { 10, 20, 30 };

    private ImageView mIconView;
    private TextView mMessageView;
    private TextView mTimeView;
    private CheckBoxView mRememberBox;
    private ButtonView mPermitButton;
    private ButtonView mForbidButton;
    private String[] mChoiceLabels;
    /**
     * Indexes mChoiceLabels: 0 is the reject label and 1 is the permit label.
     */
    private int mDefaultChoice;
    private int mRemainingSeconds;
    private boolean mAnswered;
    private PermissionRequestInfo mRequestInfo;
    private InstalledAppInfo mAppInfo;
    private AppDataManager mPermissionStore = new AppDataManager();
    private Handler mHandler = new Handler();

    private final Runnable mCountdown = new Runnable() {
        @Override
        public void run() {
            // Ticks once per second. From 10, the first tick shows 9, and on the tenth tick the
            // count reaches 0 and the default answer is given, about ten seconds after start.
            mRemainingSeconds--;
            if (mRemainingSeconds > 0) {
                showTime();
                mHandler.postDelayed(this, 1000L);
            } else {
                // Label indexes and answer codes are reversed: default 0 (reject) answers 1
                // (forbid), and default 1 (permit) answers 0 (permit).
                answer(mDefaultChoice == 0 ? 1 : 0);
            }
        }
    };

    public PermissionTipDialogView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_permission_tip, this, true);
        mIconView = (ImageView) findViewById(R.id.image_icon);
        mMessageView = (TextView) findViewById(R.id.text_message);
        mTimeView = (TextView) findViewById(R.id.time_tip);
        mRememberBox = (CheckBoxView) findViewById(R.id.remember_state);
        mPermitButton = (ButtonView) findViewById(R.id.permit_view);
        mForbidButton = (ButtonView) findViewById(R.id.forbid_view);
        mPermitButton.setOnClickListener(this);
        mForbidButton.setOnClickListener(this);
        mChoiceLabels = new String[] { context.getString(R.string.permission_reject),
                context.getString(R.string.permission_permit) };
        SettingStore settings = ServiceFacade.getSettings();
        mRemainingSeconds = TIMEOUT_SECONDS[settings.getTipOverTime()];
        mDefaultChoice = settings.getOperatorOverTime();
    }

    /**
     * Reads the request ("Require_Info") from the intent, shows it and starts the countdown.
     */
    public void getIntentInfo(Intent intent) {
        // The intent must carry the "Require_Info" extra, because mUid and mRequestCode are read
        // from it straight away.
        mRequestInfo = intent.getParcelableExtra("Require_Info");
        mAppInfo = mPermissionStore.getAppInfo(mRequestInfo.mUid);
        String requestName = PermissionUtil.getPermissionName(mRequestInfo.mRequestCode);
        if (mAppInfo != null) {
            mIconView.setImageDrawable(mAppInfo.icon);
            mMessageView.setText(mAppInfo.appName + getContext().getString(R.string.visiting) + requestName);
        } else {
            mMessageView.setText(mRequestInfo.mUid + getContext().getString(R.string.visiting) + requestName);
        }
        showTime();
        // The first tick comes one second after the time is first shown.
        mHandler.postDelayed(mCountdown, 1000L);
    }

    private void showTime() {
        mTimeView.setText(mRemainingSeconds + getContext().getString(R.string.auto_after_seconds)
                + mChoiceLabels[mDefaultChoice]);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the permit button answers "forbid". Only the two buttons are
        // registered here.
        answer(v == mPermitButton ? 0 : 1);
    }

    /**
     * result 0 permits, 1 forbids.
     */
    private void answer(int result) {
        // The button and the countdown can both reach this method, and this flag makes only the
        // first answer count.
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        mHandler.removeCallbacks(mCountdown);
        LogCounter.LockState lock = LogCounter.lockState;
        // The result is stored before notify, so the woken thread reads the answer that was given.
        lock.result = result;
        // Remembering writes the answer into the app's permission byte array in place, at the
        // request code as index. It then saves the array and pushes a rebuilt entry to
        // PermissionManager. Nothing is remembered for an unknown app.
        if (mRememberBox.getChecked() && mAppInfo != null) {
            byte[] bits = mAppInfo.permissionBits;
            bits[mRequestInfo.mRequestCode] = (byte) result;
            mPermissionStore.savePermissions(mAppInfo.uid, bits);
            ManagerCreator.getManager(PermissionManager.class).updatePermissionTable(
                    PermissionUtil.buildPermissionItem(mAppInfo.uid, bits, mAppInfo.packageName));
        }
        // Java requires holding the lock's monitor to call notify. This wakes one thread waiting
        // on lockState.
        synchronized (lock) {
            lock.notify();
        }
        // The overlay is removed only when attached, so a view that was never added is left alone.
        if (getParent() != null) {
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(this);
        }
    }
}
