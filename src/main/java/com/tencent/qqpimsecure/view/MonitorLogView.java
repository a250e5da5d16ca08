/*
 * Shows the newest permission-log entries, at most fifty, as one list of AppBean rows, each
 * carrying the permission asked for, the response given and how long ago it happened. Loading runs
 * off the UI thread: loadLogs starts MonitorLogLoadTask and onLoadFinished hides the progress
 * dialog and pushes logGroups into the adapter. reset empties the list and counters at once, then
 * clears the stored log on a background thread. The static helpers let the classes built around
 * this view (handler, tasks, dialog listeners) reach its private fields.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppBean;
import unnamed.InstalledAppInfo;
import unnamed.LogCounter;
import unnamed.MonitorLogAdapter;
import unnamed.MonitorLogClearTask;
import unnamed.MonitorLogConfirmClickListener;
import unnamed.MonitorLogDismissClickListener;
import unnamed.MonitorLogHandler;
import unnamed.MonitorLogLoadTask;
import unnamed.NotificationController;
import unnamed.PermissionLogDao;
import unnamed.PermissionUtil;

/**
 * 敏感操作监控日志视图
 */
public class MonitorLogView extends BaseUIListView<AppBean> {

	/**
	 * Caps the rows read per load; it goes straight into the SQL LIMIT clause.
	 */
	private final static int MAX_LOG_SHOW = 50;
	
	private Dialog clearDialog;
	private Dialog progressDialog;
	private InfoBarView infoBar;
	private MonitorLogAdapter adapter;
	/**
	 * Starts empty, so the first loadLogs call shows the progress dialog; loadDataList swaps in a
	 * new list rather than filling this one.
	 */
	private List<AppBean> logs = new ArrayList<AppBean>();
	private PermissionLogDao dataManager;
	/**
	 * Stays null until loadDataList has run, and refreshListData hands it to the adapter as is.
	 */
	private List<ListModel<AppBean>> logGroups;
	private Handler handler;
	
	public MonitorLogView(Context context) {
		super(context);
		handler = new MonitorLogHandler(this);
	}
	
	/**
	 * The on-screen list and the count text are zeroed before the background clear starts, so the
	 * view shows an empty log without waiting for the database work.
	 */
	public final void reset() {
		logs.clear();
		refreshListData();
		String text = getResources().getString(R.string.forbit_inall) + "0" + getResources().getString(R.string.num_private_require);
		infoBar.setCommonText(text);
		
		NotificationController.getInstance().dismiss(14);
		LogCounter.permitCount = 0;
		LogCounter.forbidCount = 0;
		
		new Thread(new MonitorLogClearTask(this)).start();
	}
	
	@Override
	public BaseAdapter createAdapter() {
		// Begins with no groups; rows appear only after refreshListData supplies logGroups.
		adapter = new MonitorLogAdapter(mContext, new ArrayList<ListModel<AppBean>>());
		return adapter;
	}
	
	@Override
	public int getAddItemButtonType() {	
		return 0;
	}
	
	@Override
	public void onAddItemClicked() {
		
	}
	
	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public View getHeaderView() {
		return null;
	}
	
	@Override
	public void initView() {
		super.initView();
		
		// Created here, so loadDataList and onResume depend on initView having run first.
		this.dataManager = new PermissionLogDao();
		
		infoBar = getActivity().getInfoBarView();
		
		progressDialog =  new Dialog(mContext);
		progressDialog.addProgressDialog();
		progressDialog.setMessage(R.string.loading_data);
		
		clearDialog =  new Dialog(mContext);
		clearDialog.setIcon(R.drawable.popup_icon_warning);
		clearDialog.setTitle(R.string.WEN_XIN_TI_SHI);
		clearDialog.setMessage(R.string.sure_to_clear_data);
		clearDialog.setPositiveButton(R.string.sure, new MonitorLogConfirmClickListener(this), 2);
		clearDialog.setNegativeButton(R.string.cancel, new MonitorLogDismissClickListener(this), 2);
	}

	@Override
	public void loadDataList() {
		// Newest entries first, so the LIMIT keeps the most recent MAX_LOG_SHOW rows.
		String sql = "SELECT * FROM permission_log ORDER BY mTimestamp desc LIMIT " + MAX_LOG_SHOW;
		Cursor cursor = dataManager.db.query(sql);
		List<AppBean> list = new ArrayList<AppBean>();
		while (cursor.moveToNext()) {
			// Columns are read by position: 0 app uid, 1 permission code, 2 response state, 3
			// timestamp in milliseconds.
			int uid = cursor.getInt(0);
			int permission = cursor.getInt(1);
			int state = cursor.getInt(2);
			AppBean bean = new AppBean();
			bean.id = uid;
			// AppBean fields are reused for display: pkgName holds the action text, version the
			// response text and path the elapsed-time text.
			bean.pkgName = mContext.getResources().getString(R.string.visit) + PermissionUtil.getPermissionName(permission);
			bean.version = PermissionUtil.getRespondValueText((byte) state);
			
			// 按天、小时、分钟、秒显示距今的时间
			long elapsed = System.currentTimeMillis() - cursor.getLong(3);
			// Picks the largest whole unit: elapsed 5,400,000 ms gives 0 days, then 1 hour, so the
			// text is "1" plus hour_ago; 90,000 ms gives 1 minute; under 60,000 ms falls through
			// to seconds.
			long days = elapsed / 86400000L;
			String timeText;
			if (days != 0L) {
				timeText = days + BelnoNorApplication.getAppContext().getResources().getString(R.string.day_ago);
			} else {
				long hours = elapsed / 3600000L;
				if (hours != 0L) {
					timeText = hours + BelnoNorApplication.getAppContext().getResources().getString(R.string.hour_ago);
				} else {
					long minutes = elapsed / 60000L;
					timeText = minutes != 0L ? minutes + BelnoNorApplication.getAppContext().getResources().getString(R.string.minute_ago)
							: elapsed / 1000L + BelnoNorApplication.getAppContext().getResources().getString(R.string.second_ago);
				}
			}
			bean.path = timeText;
			list.add(bean);
		}
		cursor.close();
		dataManager.db.close();
		
		// 去掉已找不到对应软件的日志
		for (int i = list.size() - 1; i >= 0; i--) {
			// Walking from the end means remove(i) only shifts entries already visited, so none is
			// skipped.
			AppBean bean = list.get(i);
			InstalledAppInfo appInfo = dataManager.getAppInfo(bean.id);
			if (appInfo == null) {
				list.remove(i);
			} else {
				// Surviving rows take their name and icon from the installed-app record for the
				// same uid.
				bean.name = appInfo.appName;
				bean.icon = appInfo.icon;
			}
		}
		logs = list;
		ListModel<AppBean> logGroup = new ListModel<AppBean>(logs, "", 1);
	
		logGroups = new ArrayList<ListModel<AppBean>>();
		logGroups.add(logGroup);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel menu) {
		switch (menu.getId()) {
		
		// Id 17 is the clear item that onPrepareOptionsMenu adds; the deletion itself happens only
		// if the dialog is confirmed.
		case 17:
			clearDialog.show();
			break;
			
		case 99:
			HelpActivity.onHelpMenuSelectedWithType(menu, (Activity) mContext, 0);
			break;
		}
		
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {	
		menu.clear();

		MenuItem item = menu.findItem(17);
		if (item == null) {
			// Because the menu was just cleared, this branch runs every time, so the clear item is
			// rebuilt on each preparation.
			menu.add(Menu.NONE, 17, 2, BelnoNorApplication.getAppContext().getResources().getString(R.string.QING_KONG)).setIcon(R.drawable.menu_icon_uninstall);
		}
		
		HelpActivity.addHelpMenuItem(menu);
		
		return true;
	}
	
	@Override
	public void onTitleButtonClick(View v) {
		reset();
	}
	
	@Override
	public void onResume() {
		// Message 0 goes to the MonitorLogHandler built in the constructor; the count text is then
		// filled from countLogs.
		handler.sendEmptyMessage(0);
		
		int count = dataManager.countLogs();
		String text = getResources().getString(R.string.forbit_inall) + count + getResources().getString(R.string.num_private_require);
		infoBar.setCommonText(text);
	}
	
	@Override
	public void refreshListData() {
		adapter.setDataList(logGroups);
		adapter.notifyDataSetChanged();
		
		// The empty check counts the adapter's groups, and the empty-state message replaces the
		// list when there are none.
		if (this.getAdapter().getDataList().size() == 0) {
			setMessage(R.string.no_monitor_log);
		} else {
			hideMessage();
		}
	}

	public static void loadLogs(MonitorLogView v) {
		// The blocking dialog appears only when nothing is shown yet; a reload over existing rows
		// runs without it.
		if(v.logs.size() == 0) {
			v.progressDialog.show();
		}
		new Thread(new MonitorLogLoadTask(v)).start();
	}

	/**
	 * Called once loading ends; dismiss runs even if the dialog was never shown.
	 */
	public static void onLoadFinished(MonitorLogView v) {
		v.progressDialog.dismiss();
		v.refreshListData();
	}

	public static Handler getHandler(MonitorLogView v) {
		return v.handler;
	}

	public static PermissionLogDao getDataManager(MonitorLogView v) {
		return v.dataManager;
	}

	public static Dialog getClearDialog(MonitorLogView v) {
		return v.clearDialog;
	}

}
