/*
 * Lists installed apps that hold cache data and lets the user clear it. loadDataList starts an
 * asynchronous cache scan through OptimizeManager for the package names kept in settings. It
 * starts with a fresh cacheList, which refreshListData then adopts as the displayed list, updating
 * the adapter, the info bar total and the title-button count. The title button clears caches on a
 * background thread behind a progress dialog, and RemoveCacheObserver signals both handlers as
 * removals complete. onResume resets the list and picks between a delayed first refresh, a reload
 * and a plain message, driven by uiHandler codes.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.os.Handler;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.SystemOptimizeActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView.MenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.OptimizeManager;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheClearTask;
import unnamed.CacheItemClearListener;
import unnamed.CacheListAdapter;
import unnamed.CacheListRefresher;
import unnamed.CacheScanListener;
import unnamed.CacheScanStartTask;
import unnamed.CheckStore;
import unnamed.ClearCancelListener;
import unnamed.DataClearHandler;
import unnamed.DismissClickListener;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.SoftwareEntity;
import unnamed.StatReporter;
import unnamed.Stats;
import unnamed.ToastUtil;
import unnamed.TitleButtonClickListener;

public class DataClearView extends BaseSoftwareListView<SoftwareEntity> {

	/**
	 * Built as a DataClearHandler bound to this view; RemoveCacheObserver sends it message 0 after
	 * each removal.
	 */
	protected Handler cacheHandler;
	/**
	 * Set only by a removal callback while MainView.dialogFlag is on; read through isCacheCleared.
	 */
	private boolean cacheCleared = false;
	private int cacheCount = 0;
	/**
	 * Replaced with a new list on every loadDataList and then assigned to mDataList by
	 * refreshListData.
	 */
	private List<SoftwareEntity> cacheList;
	/**
	 * Keeps the optimize tips dialog to at most one showing per view instance.
	 */
	private boolean tipsShown = false;
	private OptimizeManager optimizeManager;
	private SoftwareManager softwareManager2;
	private Dialog progressDialog3;
	private Dialog optimizeTipsDialog;
	private SettingStore settings;
	/**
	 * Keeps the delayed 200 ms refresh in onResume to the first resume under the dialog flag.
	 */
	private boolean introShown;
	/**
	 * Snapshot of Stats.instance.cacheItems taken on the first resume that finds it non-null;
	 * later resumes copy it back.
	 */
	private ArrayList<SoftwareEntity> cachedItems;

	public DataClearView(Context pContext) {
		super(pContext);
		cacheCount = 0;
		cacheList = new ArrayList<SoftwareEntity>();
		cacheHandler = new DataClearHandler(this);
		settings = ServiceFacade.getSettings();
		optimizeManager = ManagerCreator.getManager(OptimizeManager.class);
		softwareManager2 = (SoftwareManager) ManagerCreator.getManager(SoftwareManager.class);
		// Built once here and reused; onTitleButtonClick shows it, and getProgressDialog exposes
		// it to the clearing code.
		progressDialog3 = new Dialog(mContext);
		progressDialog3.addProgressDialog();
		progressDialog3.setMessage(R.string.waiting_for_free_cache);
		introShown = false;
		cachedItems = new ArrayList<SoftwareEntity>();
	}

	@Override
	public BaseUIAdapter<SoftwareEntity> createAdapter() {
		// The adapter sees mDataList as a single ListModel section.
		return new CacheListAdapter(mContext, this, new ArrayList<ListModel<SoftwareEntity>>(){
			{
				add(new ListModel<SoftwareEntity>(mDataList, null, 1, false));
			}
		}, 2);
	}

	@Override
	public int getAddItemButtonType() {
		return 0;
	}

	@Override
	public void onAddItemClicked() {
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Positions at or past the list size are ignored.
		if (position < mDataList.size()) {
			final SoftwareEntity entry = (SoftwareEntity) mDataList.get(position);
			// With the tips setting on, a confirm dialog opens whose "do not remind" box starts
			// checked. The listener receives the entry, the box and the dialog. Otherwise the
			// details page opens at once with stat 22, as openAppDetails does.
			if (settings.isShowDataClearTipsDialog()) { 
				final Dialog dialog = new Dialog(mContext);
				dialog.setTitle(R.string.QQ_AN_QUAN_ZHU_SHOU_TI_XING_NIN);
				final LayoutInflater inflater = LayoutInflater.from(mContext);
				View content = inflater.inflate(R.layout.dialog_dont_remind_again, null);
				((TextView)content.findViewById(R.id.message)).setText(R.string.hint_data_clear_tips);
				final CheckBoxView remindCheckBox = (CheckBoxView)content.findViewById(R.id.checkbox);
				remindCheckBox.setChecked(true);
				((TextView)content.findViewById(R.id.item_text)).setText(this.getResources().getString(R.string.do_not_remind));
				dialog.setView(content);
				dialog.setPositiveButton(R.string.sure, new CacheItemClearListener(this, entry, remindCheckBox,dialog), 1);
				dialog.setNegativeButton(R.string.cancel, new ClearCancelListener(this, dialog), 2);
				dialog.show();
			} else {
				softwareManager2.goToInstalledAppDetails(mContext, entry.getPkgName());
				StatReporter.getInstance().report(22);
			}
		}
	}

	/** Opens the system details page of the given app. */
	public void openAppDetails(SoftwareEntity entry) {
		softwareManager2.goToInstalledAppDetails(mContext, entry.getPkgName());
		StatReporter.getInstance().report(22);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuModel item) {
		item.getId();
		// Help handling goes to HelpActivity, and the item is always reported as handled.
		HelpActivity.onHelpMenuSelected(item, (Activity) mContext);
		return true;
	}

	@Override
	public void onTitleButtonClick(View button) {
		// A null or empty list only shows the no-cache toast; no dialog or thread starts.
		if (mDataList == null || mDataList.size() == 0) {
			ToastUtil.showResId(mContext, R.string.hint_no_cache);
			return;
		}
		progressDialog3.show();
		// Clearing runs on a new thread so the UI can show the progress dialog meanwhile; stat 23
		// is reported once per start.
		new Thread(new CacheClearTask(this)).start();

		StatReporter.getInstance().report(23);
	}

	@Override
	public void refreshListData() {
		// mDataList becomes the very cacheList object, so later changes made through getCacheList
		// reach the displayed list too.
		mDataList = cacheList;
		cacheCount = mDataList.size();
		getAdapter().setDataList(new ArrayList<ListModel<SoftwareEntity>>(){
			{
				add(new ListModel<SoftwareEntity>(mDataList, null, 1, false));
			}
		});
		getAdapter().notifyDataSetChanged();
		uiHandler.sendEmptyMessage(1);
		setReloadData(false);
		if(isShown())
		{
			getInfoBarView().changeInfoBarType(mContext, 3);
			// The summary is the count, the cache-data label, a comma, the total label and the
			// formatted byte sum. For example, three apps at 100, 200 and 300 give amount 600.
			String tips = cacheCount + mContext.getString(R.string.app_with_cache_data);
			tips += "," +  mContext.getString(R.string.total);
			int amount = 0;
			int size = mDataList.size();
			for (int i = 0; i < size; i++) {
				amount += ((SoftwareEntity) mDataList.get(i)).getCacheSize();
			}

			tips += CheckStore.formatSize(amount, false);
			getInfoBarView().setCommonText(tips);
		}
		final SystemOptimizeActivity parent = (SystemOptimizeActivity)mContext;
		// mContext must be a SystemOptimizeActivity or the cast throws. The count "(n)" is written
		// only while this view is the current one, and the message view is hidden only when n > 0.
		if (parent.getCurrentView().getClass().equals(DataClearView.class)) {
			if (mDataList.size() > 0) {
				final TextView countView = (TextView) parent.getTitleButton().findViewById(R.id.item_message);
				if (countView != null) {
					countView.setText("(" + mDataList.size() + ")");
				}
				hideMessage();
			} else {
				final TextView countView = (TextView) parent.getTitleButton().findViewById(R.id.item_message);
				if (countView != null) {
					countView.setText("(" + mDataList.size() + ")");
				}
			}
		}
		if (MainView.dialogFlag && !tipsShown) {
			optimizeTipsDialog = new Dialog(mContext);
			optimizeTipsDialog.setTitle(R.string.optimize_tips_dialog);
			optimizeTipsDialog.setMessage(R.string.suggest_clear_data);
			optimizeTipsDialog.setPositiveButton(R.string.ok, new TitleButtonClickListener(this), 2);
			optimizeTipsDialog.setNegativeButton(R.string.cancel, new DismissClickListener(this), 2);
			optimizeTipsDialog.show();
			tipsShown = true;
		}
	}

	/**
	 * Binder callback for one package's cache removal. The package name and success flag are not
	 * read. Each call sends 15 to uiHandler and 0 to cacheHandler, and any exception thrown here
	 * is dropped.
	 */
	public final class RemoveCacheObserver extends IPackageDataObserver.Stub {

		public RemoveCacheObserver() {
		}

		@Override
		public final void onRemoveCompleted(String packageName, boolean succeeded)
				throws RemoteException {
			try {
				uiHandler.sendEmptyMessage(15);
				cacheHandler.sendEmptyMessage(0);
				if (MainView.dialogFlag) {
					cacheCleared = true;
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public final void startCollecting() {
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
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		// The menu is cleared before the help item is added, so repeated prepares do not stack
		// items.
		menu.clear();
		HelpActivity.addHelpMenuItem(menu);
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume starts from an empty list and zero count before deciding how to repopulate.
		mDataList.clear();
		cacheCount = 0;
		// The first resume copies the shared items; later ones restore them. For example, five
		// items saved, then Stats holding two, makes Stats hold the five again.
		if(Stats.instance.cacheItems != null){
			if (cachedItems.size() == 0) {
				cachedItems.addAll(Stats.instance.cacheItems);
			}else{
				Stats.instance.cacheItems.clear();
				Stats.instance.cacheItems.addAll(cachedItems);
			}
		}
		// The first resume under the dialog flag refreshes after 200 ms. Otherwise a pending
		// reload sends 0 and anything else sends 15.
		if (MainView.dialogFlag && !introShown) {
			final Runnable dismissDialog = new CacheListRefresher(this);
			new Handler().postDelayed(dismissDialog, 200L);
			introShown = true;
		} else if (isReloadData()) {
			uiHandler.sendEmptyMessage(0);
		} else {
			uiHandler.sendEmptyMessage(15);
		}
	}

	@Override
	public void loadDataList() {
		// A fresh list each scan keeps old results from mixing with new ones; the scan-start task
		// runs on the UI thread before the async request is made.
		cacheList = new ArrayList<SoftwareEntity>();
		final CacheScanListener packageStatsObserver = new CacheScanListener(this);
		((Activity)mContext).runOnUiThread(new CacheScanStartTask(this));
		optimizeManager.getAllCacheDataAsync(packageStatsObserver, ServiceFacade.getSettings().getPackageNames());
		uiHandler.sendEmptyMessage(2);
	}


	// Accessors for the tasks and listeners in unnamed/.
	public static Context getActivityOf(DataClearView v) { return v.mContext; }
	/**
	 * Each of these activity-named accessors returns the same mContext.
	 */
	public static Context getHostActivity(DataClearView v) { return v.mContext; }
	public static Context getOwnerActivity(DataClearView v) { return v.mContext; }
	public static List<SoftwareEntity> getCacheList(DataClearView v) { return v.cacheList; }
	public static ArrayList<SoftwareEntity> getCachedItems(DataClearView v) { return v.cachedItems; }
	public static Dialog getOptimizeTipsDialog(DataClearView v) { return v.optimizeTipsDialog; }
	public static Dialog getProgressDialog(DataClearView v) { return v.progressDialog3; }
	public static SettingStore getSettings(DataClearView v) { return v.settings; }
	public static OptimizeManager getOptimizeManager(DataClearView v) { return v.optimizeManager; }
	public static boolean isCacheCleared(DataClearView v) { return v.cacheCleared; }
	/**
	 * The three progress helpers all call showMessageProgress with the given flag.
	 */
	public static void setScanning(DataClearView v, boolean show) { v.showMessageProgress(show); }
	public static void showProgressStart(DataClearView v, boolean show) { v.showMessageProgress(show); }
	public static void showProgressStop(DataClearView v, boolean show) { v.showMessageProgress(show); }
	/**
	 * The three message helpers all pass the resource id to setMessage.
	 */
	public static void showNoCacheHint(DataClearView v, int messageId) { v.setMessage(messageId); }
	public static void showNoCacheMessage(DataClearView v, int messageId) { v.setMessage(messageId); }
	public static void showScanningMessage(DataClearView v, int messageId) { v.setMessage(messageId); }
	public static void hideMessageView(DataClearView v) { v.hideMessage(); }
	/**
	 * Lets handlers and tasks run the full list refresh, including the count and tips updates.
	 */
	public static void refreshCacheList(DataClearView v) { v.refreshListData(); }
	public static void openAppDetails(DataClearView v, SoftwareEntity entry) { v.openAppDetails(entry); }
}
