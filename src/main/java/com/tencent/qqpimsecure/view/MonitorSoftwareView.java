/*
 * Lists installed apps under pinned headers in two groups, user apps first and system apps second,
 * both read from PermissionLogDao. Tapping a row toggles the adapter's selected position.
 * updatePermission, addApp and removeApp edit the two backing lists in place and then notify the
 * adapter. onActivityResult applies the result of request 0 to the row whose index was stored
 * through the static setSelectedPosition.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BasePinnedListView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.InstalledAppInfo;
import unnamed.MonitorSoftwareAdapter;
import unnamed.PermissionLogDao;

/**
 * 敏感操作监控的软件列表视图
 */
public class MonitorSoftwareView extends BasePinnedListView<InstalledAppInfo> {
	private MonitorSoftwareAdapter adapter;
	/**
	 * The constructor casts the hosting activity, so this view only works inside
	 * PermissionControlActivity.
	 */
	private PermissionControlActivity activity;
	private List<ListModel<InstalledAppInfo>> appGroups;
	private PermissionLogDao dataManager;
	private InfoBarView infoBar;
	/**
	 * -1 means no row is recorded; the value is an index into the adapter's data list and is read
	 * in onActivityResult.
	 */
	private int selectedPosition = -1;
	/**
	 * Both lists stay null until loadDataList runs, and the update, add and remove methods index
	 * into them directly.
	 */
	private List<InstalledAppInfo> userApps;
	private List<InstalledAppInfo> systemApps;

	public MonitorSoftwareView(Context context) {
		super(context);
		activity = (PermissionControlActivity) getActivity();
		infoBar = activity.getInfoBarView();
	}

	@Override
	public BaseUIAdapter<InstalledAppInfo> createAdapter() {
		adapter = new MonitorSoftwareAdapter(mContext, new ArrayList<ListModel<InstalledAppInfo>>());
		// The item handler receives this view and reaches its activity and context through the
		// static accessors at the end.
		adapter.setListener(new MonitorSoftwareAdapter.ItemActionHandler(this));

		return adapter;
	}

	@Override
	public void onAddItemClicked() {
	}

	@Override
	public int getAddItemButtonType() {
		return 0;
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

		this.dataManager = new PermissionLogDao();
	}

	@Override
	public boolean isPinnedHeaderListView() {
		return true;
	}

	@Override
	public void loadDataList() {
		// The first flag picks the group: false for user apps, true for system apps.
		userApps = dataManager.getAppList(false, false);
		systemApps = dataManager.getAppList(true, false);
		ListModel<InstalledAppInfo> userAppGroup = new ListModel<InstalledAppInfo>(userApps, getResources().getString(R.string.user_app), 0);
		ListModel<InstalledAppInfo> orderAppGroup = new ListModel<InstalledAppInfo>(systemApps, getResources().getString(R.string.syst_app),
				0);
		appGroups = new ArrayList<ListModel<InstalledAppInfo>>();
		// Group order fixes row order: every user app comes before every system app.
		appGroups.add(userAppGroup);
		appGroups.add(orderAppGroup);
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
		// Tapping a new row selects it, and tapping the selected row again clears the selection:
		// tap 3 gives 3, tapping 3 again gives -1.
		if (adapter.getSelectedPosition() != position) {
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
		} else {
			adapter.setSelectedPosition(-1);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel menu) {
		switch (menu.getId()) {
		case 99:
			HelpActivity.onHelpMenuSelectedWithType(menu, (Activity) mContext, 0);
			break;
		}

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();

		HelpActivity.addHelpMenuItem(menu);

		return true;
	}

	@Override
	public void onTitleButtonClick(View v) {
	}

	/**
	 * Only the first app with a matching uid is updated, and user apps are searched first; if no
	 * uid matches, nothing changes and the adapter is not notified.
	 */
	public final void updatePermission(int pkgUid, byte[] permission) {
		// 从用户软件列表中找到
		for (int i = 0; i < userApps.size(); i++) {
			if (userApps.get(i).uid == pkgUid) {
				userApps.get(i).permissionBits = permission;
				getAdapter().notifyDataSetChanged();

				return;
			}
		}

		// 从系统软件列表中找到
		for (int i = 0; i < systemApps.size(); i++) {
			if (systemApps.get(i).uid == pkgUid) {
				systemApps.get(i).permissionBits = permission;
				getAdapter().notifyDataSetChanged();

				return;
			}
		}
	}

	public final void addApp(int pkgUid) {
		InstalledAppInfo aInfo = dataManager.getAppInfo(pkgUid);
		// The new record is appended to the end of the group its isSystem flag names.
		if (aInfo.isSystem) {
			systemApps.add(aInfo);
		} else {
			userApps.add(aInfo);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Searches user apps before system apps and removes only the first match; an unknown uid is
	 * ignored.
	 */
	public final void removeApp(int appUid, boolean isTrustFrom) {
		// 从用户软件列表中找到
		for (int i = 0; i < userApps.size(); i++) {
			if (userApps.get(i).uid == appUid) {
				removeAt(userApps, i, appUid, isTrustFrom);
				return;
			}
		}

		// 从系统软件列表中找到
		for (int i = 0; i < systemApps.size(); i++) {
			if (systemApps.get(i).uid == appUid) {
				removeAt(systemApps, i, appUid, isTrustFrom);
				return;
			}
		}
	}

	/**
	 * The row leaves the list and the adapter is notified before any trust update.
	 */
	private void removeAt(List<InstalledAppInfo> list, int index, int appUid, boolean isTrusted) {
		list.remove(index);
		adapter.notifyDataSetChanged();

		if (isTrusted) {
			// When trusted, the app is marked trusted in storage and the activity refreshes its
			// trust entry for the same uid.
			dataManager.setTrusted(appUid, true);
			activity.updateTrustItem(appUid);
		}
	}

	@Override
	public void onResume() {
		int count = dataManager.countLogs();
		String text = getResources().getString(R.string.forbit_inall) + count + getResources().getString(R.string.num_private_require);
		infoBar.setCommonText(text);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				// The selection is cleared first; the uid then comes from the row at
				// selectedPosition, which is removed and marked trusted.
				adapter.setSelectedPosition(-1);
				removeApp(adapter.getDataList().get(selectedPosition).uid, true);
			}
			if (resultCode == Activity.RESULT_CANCELED) {
				// On cancel, the row takes the permission bytes sent back under
				// "Permission_State".
				adapter.getDataList().get(selectedPosition).permissionBits = data
						.getByteArrayExtra("Permission_State");
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void refreshListData() {
		adapter.setDataList(appGroups);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns the same position it stores.
	 */
	public static int setSelectedPosition(MonitorSoftwareView v, int position) {
		v.selectedPosition = position;
		return position;
	}

	public static PermissionControlActivity getMonitorActivity(MonitorSoftwareView soft) {
		return soft.activity;
	}

	public static Context getContext(MonitorSoftwareView soft) {
		return soft.mContext;
	}

}
