/*
 * Shows a blocking prompt when an app makes a monitored permission request, and hands the answer
 * back through the shared LogCounter.lockState object. onCreate reads the PermissionRequestInfo
 * from the "Require_Info" extra, fills in the message and starts a one-second Timer. Each
 * CountdownTask tick either posts message 0 to the handler or, once time runs out, applies the
 * default choice. The button path and the timeout path end the same way: write resultLock.result
 * (0 permit, 1 forbid), save the choice if remember is ticked, cancel the timer, notify waiters on
 * the lock, and finish.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.PermissionRequestInfo;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PermissionManager;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppDataManager;
import unnamed.InstalledAppInfo;
import unnamed.LogCounter;
import unnamed.PermissionTipCountdownHandler;
import unnamed.PermissionUtil;
import unnamed.ServiceFacade;
import unnamed.SettingStore;

public class PermissionTipDialog extends Activity {
	/**
	 * Index 0 is the reject label and 1 the permit label; defaultChoice selects one for the
	 * countdown text.
	 */
	private String[] choiceLabels;
	private int[] timeoutSeconds;
	private int defaultChoice;
	private int remainingSeconds;   // 当前剩余时间，默认为tipOverTime, 递减, 指定时间到后自动操作

	private ImageView iconView;
	private TextView messageView;
	private TextView timeView;
	private CheckBoxView rememberBox;
	private ButtonView permitButton;
	private ButtonView forbidButton;

	private InstalledAppInfo appInfo;
	private PermissionRequestInfo requestInfo;

	private Timer countdownTimer;
	private SettingStore settings;
	private AppDataManager permissionStore;
	/**
	 * The same object as LogCounter.lockState. result is written before notify, so a thread woken
	 * from wait on it reads the decision.
	 */
	private LogCounter.LockState resultLock;

	public static int getDefaultChoice(PermissionTipDialog dialog) {
		return dialog.defaultChoice;
	}

	public static int getRemainingSeconds(PermissionTipDialog dialog) {
		return dialog.remainingSeconds;
	}

	public static String[] getChoiceLabels(PermissionTipDialog dialog) {
		return dialog.choiceLabels;
	}

	public static TextView getTimeView(PermissionTipDialog dialog) {
		return dialog.timeView;
	}

	/**
	 * One instance is attached to each button, and it tells them apart by identity.
	 */
	public final class ButtonClickListener implements View.OnClickListener {
		private PermissionTipDialog dialog;

		public ButtonClickListener() {
			this.dialog = PermissionTipDialog.this;
		}

		@Override
		public final void onClick(View view) {
			if (view == dialog.permitButton) {
				dialog.resultLock.result = 0;
				if (dialog.rememberBox.getChecked())
					dialog.savePermission(dialog.requestInfo.mRequestCode, 0);
			} else if (view == dialog.forbidButton) {
				dialog.resultLock.result = 1;
				if (dialog.rememberBox.getChecked())
					dialog.savePermission(dialog.requestInfo.mRequestCode, 1);
			}

			// The timer is cancelled so no further ticks run. notify must be called inside
			// synchronized on the same object, or Java throws IllegalMonitorStateException.
			dialog.countdownTimer.cancel();
			synchronized (dialog.resultLock) {
				dialog.resultLock.notify();
			}
			dialog.finish();
		}
	}

	/**
	 * Runs on the Timer's own thread, once per second.
	 */
	public final class CountdownTask extends TimerTask {
		private PermissionTipDialog dialog;

		public CountdownTask() {
			this.dialog = PermissionTipDialog.this;
		}

		@Override
		public final void run() {
			dialog.remainingSeconds--;
			if (dialog.remainingSeconds > 0)
				dialog.handler.sendEmptyMessage(0);
			else {
				// defaultChoice indexes choiceLabels, where 0 is the reject label. So default 0
				// gives result 1 (forbid) and any other value gives result 0 (permit): result
				// codes are numbered opposite to the labels.
				if (PermissionTipDialog.getDefaultChoice(dialog) == 0) { // 超时后，默认禁止。
					dialog.resultLock.result = 1;
					if (dialog.rememberBox.getChecked())
						dialog.savePermission(dialog.requestInfo.mRequestCode, 1);
				} else {
					dialog.resultLock.result = 0;
					if (dialog.rememberBox.getChecked())
						dialog.savePermission(dialog.requestInfo.mRequestCode, 0);
				}

				dialog.countdownTimer.cancel();
				synchronized (dialog.resultLock) {
					dialog.resultLock.notify();
				}
				dialog.finish();
			}
		}
	}

	/*
	 * *******************************************************************
	 *                   			Activity基础方法
	 * *******************************************************************
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_permission_tip);

		// 初始化标签信息
		this.choiceLabels = new String[2];
		this.choiceLabels[0] = this.getResources().getString(R.string.permission_reject);
		this.choiceLabels[1] = this.getResources().getString(R.string.permission_permit);
		this.timeoutSeconds = new int[3];
		this.timeoutSeconds[0] = 10;
		this.timeoutSeconds[1] = 20;
		this.timeoutSeconds[2] = 30;

		this.permissionStore = new AppDataManager();
		this.settings = ServiceFacade.getSettings();
		// getTipOverTime selects 10, 20 or 30 seconds; a value outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException. defaultChoice must be 0 or 1 because it indexes
		// choiceLabels below.
		this.remainingSeconds = this.timeoutSeconds[this.settings.getTipOverTime()];
		this.defaultChoice = this.settings.getOperatorOverTime();

		this.iconView = (ImageView) this.findViewById(R.id.image_icon);
		this.messageView = (TextView) this.findViewById(R.id.text_message);
		this.timeView = (TextView) this.findViewById(R.id.time_tip);
		this.rememberBox = (CheckBoxView) this.findViewById(R.id.remember_state);
		this.permitButton = (ButtonView) this.findViewById(R.id.permit_view);
		this.permitButton.setOnClickListener(new ButtonClickListener());
		this.forbidButton = (ButtonView) this.findViewById(R.id.forbid_view);
		this.forbidButton.setOnClickListener(new ButtonClickListener());

		Intent intent = this.getIntent();
		this.requestInfo = intent.getParcelableExtra("Require_Info");
		this.resultLock = LogCounter.lockState;

		// 根据request所携带的uid，获取进行应用程序的信息。
		this.appInfo = this.permissionStore.getAppInfo(this.requestInfo.mUid);
		String requestName = PermissionUtil.getPermissionName(this.requestInfo.mRequestCode);
		// For a uid with no app info, no icon is set and the raw uid number is shown in place of
		// the name.
		if (this.appInfo != null) {
			this.iconView.setImageDrawable(this.appInfo.icon);
			this.messageView.setText(this.appInfo.appName + this.getResources().getString(R.string.visiting) + requestName);
		} else {
			this.messageView.setText(this.requestInfo.mUid + this.getResources().getString(R.string.visiting) + requestName);
		}
		this.timeView.setText(this.remainingSeconds + this.getResources().getString(R.string.auto_after_seconds) + this.choiceLabels[this.defaultChoice]);

		this.countdownTimer = new Timer();
		// No initial delay and a 1000 ms period, so the first tick runs at once. With 10 seconds
		// the value drops to 9 immediately and reaches 0 about 9 seconds later, ending the prompt.
		this.countdownTimer.schedule(new CountdownTask(), 0, 1000L);
	}

	@Override
	public void onBackPressed() {
		// back is ignored while the dialog is shown.
	}

	@Override
	protected void onDestroy() {
		// Guarded because onCreate may fail before the timer exists; cancelling an already
		// cancelled Timer has no effect.
		if (this.countdownTimer != null)
			this.countdownTimer.cancel();
		super.onDestroy();
	}

	
	/*
	 * *******************************************************************
	 *                   		提醒停止框的处理，
	 * *******************************************************************
	 */
	private Handler handler = new PermissionTipCountdownHandler(this);
	
	/*
	 * *******************************************************************
	 *                   	    	记住权限的设置
	 * *******************************************************************
	 */

	public final void savePermission(final int feature, final int authority) {
		// A request from an app with no info is never remembered.
		if (this.appInfo == null)
			return;
		// feature is the request code, used as an index into the app's permission byte array. The
		// array is changed in place, stored, and then pushed to PermissionManager as a rebuilt
		// table item.
		byte[] permisson = this.appInfo.permissionBits;
		permisson[feature] = (byte) authority;
		this.permissionStore.savePermissions(this.appInfo.uid, permisson);
		PermissionManager permManager = ManagerCreator.getManager(PermissionManager.class);
		permManager.updatePermissionTable(PermissionUtil.buildPermissionItem(this.appInfo.uid, permisson, this.appInfo.packageName));
	}
}
