/*
 * Hosts four tabbed permission-monitor views (monitored apps, trusted apps, monitor log, settings)
 * and drives start-up of the PermissionManager behind them. onCreate builds the title bar,
 * registers two private broadcast receivers and posts message 0 to a PermissionControlHandler.
 * showAndStartMonitor and onResume run loading off the UI thread through PermissionControlLoadTask
 * or PermissionRefreshTask. Those helpers reach back into the activity through the static
 * accessors that take the activity as an argument. pendingState, exitAllowed and pendingStart are
 * the state shared with them: a pending state blocks tab switching, and Back is ignored until exit
 * is allowed.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.tencent.qqpimsecure.dao.DummyProvider;
import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MonitorLogView;
import com.tencent.qqpimsecure.view.MonitorSettingView;
import com.tencent.qqpimsecure.view.MonitorSoftwareView;
import com.tencent.qqpimsecure.view.TrustSoftwareView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.PermissionTable;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PermissionManager;
import com.tencent.tmsecure.utils.ScriptHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDataManager;
import unnamed.LogCounter;
import unnamed.PermissionCheckListener;
import unnamed.PermissionRootHelpListener;
import unnamed.PermissionControlHandler;
import unnamed.PermissionControlLoadTask;
import unnamed.PermissionWarningDismissListener;
import unnamed.PermissionHandler;
import unnamed.PermissionInitObserver;
import unnamed.PermissionRefreshTask;
import unnamed.RootDialogs;
import unnamed.SettingStore;
import unnamed.ServiceFacade;
import unnamed.ToastUtil;

public class PermissionControlActivity extends BaseNavigationActivity implements TabHost.OnTabChangeListener {

	/**
	 * -1 means no outstanding problem. initPermissionManager sets it to stateSuccess, stateDenied
	 * or stateError, and while it is not -1 onNavigationItemClick refuses tab changes.
	 */
	public int pendingState = -1; // 异常的类型，目前有3中：载入框架失败，框架初始化消息为成功，需要继续，框架初始化消息为失败
	public static int entryState = 0;
	/**
	 * Values that initPermissionManager stores in pendingState; -1 is reserved for the no-problem
	 * case, so none of these may be -1.
	 */
	private static int stateSuccess = 1;
	private static int stateDenied = 2;
	private static int stateError = 3;

	/**
	 * Keeps the thread that showAndStartMonitor starts for PermissionControlLoadTask.
	 */
	private Thread workerThread; // 初始化线程

	/**
	 * Set true in onCreate when ScriptHelper.hasSuFile reports a su file; nothing in this class
	 * clears it.
	 */
	public boolean hasRoot = false;
	/**
	 * When true, the next onResume shows the progress dialog, starts PermissionRefreshTask, allows
	 * exit and posts message 1, then clears the flag.
	 */
	public boolean pendingStart = false;

	private Context appContext;
	private AppPermBroadcastReceiver appPermReceiver;
	private MonitorLogReceiver monitorLogReceiver;

	/**
	 * Gate for onBackPressed; set by allowExit or by the pendingStart branch of onResume, and
	 * never cleared in this class.
	 */
	private boolean exitAllowed = false;

	private MonitorSoftwareView monitorSoftwareView;
	private TrustSoftwareView trustSoftwareView;

	private Dialog progressDialog;

	private InfoBarView infoBarView;
	private View addTrustButton;
	private View logButton;
	private SettingStore settings;
	/**
	 * dialogMessage is shown by showWarningDialog and navigationMessage by onNavigationItemClick;
	 * nothing in this class assigns them after construction.
	 */
	public String dialogMessage = "";
	public String navigationMessage = "";

	/*
	 * *******************************************************************
	 *                   			Activity基础方法
	 * *******************************************************************
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.settings = ServiceFacade.getSettings();

		setCurrentNavigationItem(133);
		setTitleText(R.string.monitor_soft);
		setOnNavigationItemChangedListener(this);

		infoBarView = getInfoBarView();
		
		// Both title buttons start hidden; onTabChanged shows the add button only on tab 1 and the
		// clear-log button only on tab 2.
		addTrustButton = addButton(mTitleButtonFactory.addButton(), 0);
		addTrustButton.setVisibility(View.GONE);
		
		logButton = addButton(mTitleButtonFactory.clearLogButton(), 0);
		logButton.setVisibility(View.GONE);
		
		// trustSoftwareView is assigned only in getNavigationViewList, so that method must have
		// run before this line or the call throws NullPointerException.
		trustSoftwareView.setAddTrustSoftButton(addTrustButton);

		// Not cancelable, so the user cannot dismiss it while loading; it is shown by
		// showAndStartMonitor or onResume and dismissed by finishLoading.
		this.progressDialog = new Dialog(this);
		this.progressDialog.setCancelable(false);
		this.progressDialog.addProgressDialog();
		this.progressDialog.setMessage(R.string.starting_permission_monitor);

		// Receivers are registered on the application context, and onDestroy must unregister them
		// from that same context.
		this.appContext = this.getApplicationContext();
		this.appPermReceiver = new AppPermBroadcastReceiver();
		this.monitorLogReceiver = new MonitorLogReceiver();
		registerPrivateReceiver(this.appPermReceiver, new IntentFilter("ACTION_APP_ADD_DEL_MOD"));
		registerPrivateReceiver(monitorLogReceiver, new IntentFilter("MONITOR_LOG_ACTION"));

		// 根据是否有su命令，判断是否已root
		if (ScriptHelper.hasSuFile())
			this.hasRoot = true;

		// Start-up continues asynchronously: PermissionControlHandler decides what message 0 does
		// after onCreate returns.
		this.handler.sendEmptyMessage(0);
	}

	/**
	 * From API 33 the receiver is registered as not exported, so only broadcasts from this app
	 * reach it; older releases lack the flag and use the plain overload.
	 */
	private void registerPrivateReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			this.appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			this.appContext.registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Balances the two registrations in onCreate; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		this.appContext.unregisterReceiver(this.appPermReceiver);
		this.appContext.unregisterReceiver(monitorLogReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The current tab's view gets each forwarded callback first, then the base class.
		getCurrentView().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getCurrentView().onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		getCurrentView().onPrepareOptionsMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		getCurrentView().onResume();

		if (this.pendingStart) {
			this.progressDialog.show();
			(new Thread(new PermissionRefreshTask(this))).start();
			this.exitAllowed = true;
			this.handler.sendEmptyMessage(1);
			// Cleared last so a later resume does not start a second refresh.
			this.pendingStart = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		getCurrentView().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		getCurrentView().onStop();
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
		getCurrentView().onOptionsItemSelected(item);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onTitleItemClick(View view) {
		getCurrentView().onTitleButtonClick(view);
	}

	@Override
	public void onNavigationItemClick(View view) {
		// While a start-up problem is pending, tab taps are swallowed and navigationMessage is
		// shown as a long toast.
		if (pendingState != -1) 
			ToastUtil.showLongText(this, navigationMessage);
		else
			super.onNavigationItemClick(view); 
	}
	
	@Override
	public void onTabChanged(String tabId) {
		// The new tab's view is resumed on every switch, before the title bar is updated.
		getCurrentView().onResume();
		// tabId must be a numeric string: a non-number throws NumberFormatException, and ids
		// outside 0 to 3 leave the title bar unchanged. The ids follow the order of
		// getNavigationViewList: 0 monitored apps, 1 trusted apps, 2 log, 3 settings.
		switch (Integer.parseInt(tabId)) {
		case 0:
			setTitleText(R.string.monitor_soft);

			infoBarView.setVisibility(View.VISIBLE);
			
			addTrustButton.setVisibility(View.GONE);
			logButton.setVisibility(View.GONE);
			break;
		case 1:
			setTitleText(R.string.trust_soft);
			
			infoBarView.setVisibility(View.VISIBLE);

			addTrustButton.setVisibility(View.VISIBLE);
			logButton.setVisibility(View.GONE);
			break;
		case 2:
			setTitleText(R.string.monitor_log);
		
			infoBarView.setVisibility(View.VISIBLE);

			addTrustButton.setVisibility(View.GONE);
			logButton.setVisibility(View.VISIBLE);
			break;
		case 3:
			setTitleText(R.string.SHE_ZHI);
			
			infoBarView.setVisibility(View.VISIBLE);

			addTrustButton.setVisibility(View.GONE);
			logButton.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public int getInfoBarType() {
		return 3;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return mNavigationButtonFactory.getPermissionTabs();
	}

	@Override
	public int getNavigationIndex() {
		return 0;
	}

	@Override
	public List<BaseView> getNavigationViewList() {
		// List order defines the tab ids used by onTabChanged and the casts below, so index 0 must
		// stay MonitorSoftwareView and index 1 TrustSoftwareView.
		List<BaseView> vList = new ArrayList<BaseView>();
		BaseView softwareView = new MonitorSoftwareView(this);
		BaseView trustView = new TrustSoftwareView(this);
		BaseView logView = new MonitorLogView(this);
		BaseView settingView = new MonitorSettingView(this);
		vList.add(softwareView);
		vList.add(trustView);
		vList.add(logView);
		vList.add(settingView);

		softwareView.initView();
		trustView.initView();
		logView.initView();
		settingView.initView();

		this.mNavigationViewList = vList;
		monitorSoftwareView = (MonitorSoftwareView) mNavigationViewList.get(0);
		trustSoftwareView = (TrustSoftwareView) mNavigationViewList.get(1);

		return mNavigationViewList;
	}

	@Override
	public void onBackPressed() {
		// Until exitAllowed is true, Back does nothing, so start-up cannot be left through Back.
		if (exitAllowed)
			super.onBackPressed();
		// back is ignored until exit is allowed.
	}
	
	/*
	 * *******************************************************************
	 *                    			初始化过程
	 * *******************************************************************
	 */
	private Handler handler = new PermissionControlHandler(this);
	
	/**
	 * 启动进度框，并且在后面的线程中进行初始化过程
	 * 
	 * @param singleton
	 *            <code>PermissionControlActivity</code> 的引用。
	 */
	public static void showAndStartMonitor(PermissionControlActivity singleton) {
		// Shows the dialog on the caller's thread, then runs PermissionControlLoadTask on a new
		// thread.
		singleton.progressDialog.show();
		singleton.workerThread = new Thread(new PermissionControlLoadTask(singleton));
		singleton.workerThread.start();
	}
	
	/**
	 * 允许按返回键退出。
	 * 
	 * @param singleton
	 *            <code>PermissionControlActivity</code> 的引用。
	 * @param flag
	 *            未使用。
	 * @return 总是返回 true。
	 */
	public static boolean allowExit(PermissionControlActivity singleton, boolean flag) {
		singleton.exitAllowed = true;
		return true;
	}
	
	/**
	 * 载入完成时关闭进度框。
	 * 
	 * @param ctx
	 *            <code>PermissionControlActivity</code>的引用。
	 */
	public static void finishLoading(PermissionControlActivity ctx) {
		// Reloads both list views after dismissing the dialog, so they show the data the loading
		// task produced.
		ctx.progressDialog.dismiss();
		ctx.monitorSoftwareView.refreshListData();
		ctx.trustSoftwareView.refreshListData();
	}
	
	/**
	 * 获得正在载入的进度条窗。
	 * 
	 * @param ctx
	 *            <code>PermissionControlActivity</code> 的引用。
	 * @return 进度条窗
	 */
	public static Dialog getProgressDialog(PermissionControlActivity ctx) {
		return ctx.progressDialog;
	}
	
	/**
	 * 获得对本activity的Handle引用。
	 * 
	 * @param ctx
	 *            <code>PermissionControlActivity</code> 的引用。
	 * @return <code>Handler</code>
	 */
	public static Handler getHandler(PermissionControlActivity ctx) {
		return ctx.handler;
	}
	
	/**
	 * 获得监视软件View。
	 * 
	 * @param ctx
	 *            <code>PermissionControlActivity</code>的引用。
	 * @return 监视软件view。
	 */
	public static MonitorSoftwareView getMonitorSoftwareView(PermissionControlActivity ctx) {
		return ctx.monitorSoftwareView;
	}
	
	/**
	 * 获得可信应用程序View。
	 * 
	 * @param ctx
	 *            <code>PermissionControlActivity</code>的引用。
	 * @return 可信应用程序view。
	 */
	public static TrustSoftwareView getTrustSoftwareView(PermissionControlActivity ctx) {
		return ctx.trustSoftwareView;
	}
	
	/**
	 * 获得安全管家设置的数据接口。
	 * 
	 * @param ctx
	 *            <code>PermissionControlActivity</code> 的引用。
	 * @return settings 安全管家全局设置接口。
	 */
	public static SettingStore getSettings(PermissionControlActivity ctx) {
		return ctx.settings;
	}

	/**
	 * 显示警告对话框。
	 */
	public final void showWarningDialog() {
		// Uses dialogMessage, which must be set before the call; PermissionWarningDismissListener
		// handles the confirm button.
		Dialog waringDialog = new Dialog(this);
		waringDialog.setIcon(R.drawable.popup_icon_warning);
		waringDialog.setTitle(this.getResources().getString(R.string.WEN_XIN_TI_SHI));
		waringDialog.setMessage(this.dialogMessage);
		waringDialog.setPositiveButton(R.string.sure, new PermissionWarningDismissListener(this, waringDialog),
		2);
		waringDialog.show();
	}
	
	/**
	 * 显示帮助界面。
	 */
	public final void showHelp() {
		RootDialogs.showNoRootAuthorDialog(this, 1,
		new PermissionHandler(this));
	}
	
	/**
	 * 未 root 时的提示框，可勾选不再提醒。
	 */
	public final void showNoRootDialog() {
		// Does nothing once the user chose not to be reminded. The check box starts unticked and
		// is handed to both button listeners, so either can read it.
		if (!this.settings.isRememberNotRoot()) {
			View contentView = LayoutInflater.from(PermissionControlActivity.this).inflate(R.layout.dialog_dont_remind_again, null);
			TextView tv = (TextView) contentView.findViewById(R.id.message);
			tv.setText(R.string.permission_monitor_no_root);
			CheckBoxView checkView = (CheckBoxView) contentView.findViewById(R.id.checkbox);
			checkView.setChecked(false);

			Dialog noRootDialog = new Dialog(PermissionControlActivity.this);
			noRootDialog.setTitle(PermissionControlActivity.this.getResources().getString(R.string.WEN_XIN_TI_SHI));
			noRootDialog.setView(contentView);
			noRootDialog.setNegativeButton(R.string.know_more, new PermissionRootHelpListener( this, checkView, noRootDialog),
			1);
			noRootDialog.setPositiveButton(R.string.return_back, new PermissionCheckListener( this, checkView, noRootDialog),
			2);

			noRootDialog.show();
		}
	}

	/**
	 * 初始化PermissionManager的内容。
	 * 
	 * @param ctx
	 *            <code>PermissionControlActivity</code> 的引用。
	 */
	public static void initPermissionManager(PermissionControlActivity ctx) {
		AppDataManager dataManager = new AppDataManager();
		PermissionManager permManager = ManagerCreator.getManager(PermissionManager.class);
		// Runs only while PermissionManager has not finished init; on later calls pendingState and
		// the handler are left untouched.
		if (!permManager.isFinishedInit()) {
			PermissionTable permTable = new PermissionTable(dataManager.getPermissionData());
			PermissionInitObserver initObserver = new PermissionInitObserver();
			// init is used synchronously: the observer's reachedStep is read as soon as it
			// returns.
			permManager.init(initObserver, permTable, DummyProvider.class.getName());
			// Step 1 sets stateSuccess and posts message 3; steps 3 and 4 set stateDenied and post
			// message 4. Step 8 clears pendingState, attaches a LogCounter callback and enables
			// monitoring per the setting. Any other step, e.g. 6, sets stateError and posts
			// message 5 with obj Integer 6.
			switch (initObserver.reachedStep) {
			case 1:
				ctx.pendingState = stateSuccess;
				ctx.handler.sendEmptyMessage(3);
				break;
			case 3:
			case 4:
				ctx.pendingState = stateDenied;
				ctx.handler.sendEmptyMessage(4);
				break;
			case 8:
				ctx.pendingState = -1;
				permManager.setCallback(new LogCounter(ctx.appContext));
				permManager.setEnable(ctx.settings.isPermissionMonitor());
				break;
			default:
				ctx.pendingState = stateError;
				Message.obtain(ctx.handler, 5, Integer.valueOf(initObserver.reachedStep)).sendToTarget();
				break;
			}
		}
	}

	public final void updateMonitorItem(final int uid) {
		monitorSoftwareView.addApp(uid);
	}

	public final void updateTrustItem(final int uid) {
		trustSoftwareView.addApp(uid);
	}

	/**
	 * isModify is not read; removal always passes true, while the broadcast path passes false.
	 */
	public final void setMonitorItem(final int uid, final boolean isModify) {
		monitorSoftwareView.removeApp(uid, true);
	}
	
	public final void setTrustItem(final int uid, final boolean isModify) {
		trustSoftwareView.removeAppById(uid, true);
	}
	
	/*
	 * *******************************************************************
	 *                    		接收app_add_del_modify
	 * *******************************************************************
	 */
	public class AppPermBroadcastReceiver extends BroadcastReceiver {
		private PermissionControlActivity activity;

		public AppPermBroadcastReceiver() {
			this.activity = PermissionControlActivity.this;
		}

		@Override
	    public void onReceive(Context context, Intent intent) {
			// Missing extras default to type -1 and uid -1, so an intent without ADD_DEL_MOD
			// changes nothing. Type 0 adds the uid to the trusted or monitored list per TRUST_TAG,
			// type 1 removes it, and type 2 updates permission states in the monitored list only.
			int type = intent.getIntExtra("ADD_DEL_MOD", -1);
			int uid = intent.getIntExtra("APP_UID", -1);
			boolean isTrust = intent.getBooleanExtra("TRUST_TAG", false);

			if (type == 0) {
				if (isTrust)
					PermissionControlActivity.getTrustSoftwareView(activity).addApp(uid);
				else
					PermissionControlActivity.getMonitorSoftwareView(activity).addApp(uid);
			} else if (type == 1) {
				if (isTrust)
					PermissionControlActivity.getTrustSoftwareView(activity).removeAppById(uid, false);
				else
					PermissionControlActivity.getMonitorSoftwareView(activity).removeApp(uid, false);
			} else if (type == 2) {
				// A type-2 intent without APP_STATES is ignored.
				byte[] states = intent.getByteArrayExtra("APP_STATES");
				if (states != null)
					PermissionControlActivity.getMonitorSoftwareView(activity).updatePermission(uid, states);
			}
	    }
	}
	
	/*
	 * *******************************************************************
	 *                    	    接收监视日志更新消息
	 * *******************************************************************
	 */
	public class MonitorLogReceiver extends BroadcastReceiver {
		private PermissionControlActivity activity;

		public MonitorLogReceiver() {
			this.activity = PermissionControlActivity.this;
		}

		@Override
	    public void onReceive(Context context, Intent intent) {
			// Only the log tab reacts: if it is the current view, its onResume runs again so it
			// reloads; other tabs ignore the broadcast.
			if (activity.getCurrentView() instanceof MonitorLogView)
				activity.getCurrentView().onResume();
	    }
	}
	
}
