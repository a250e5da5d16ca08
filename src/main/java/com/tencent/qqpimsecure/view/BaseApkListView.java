/*
 * A list view of APK entries that loads packages from the download directory, or from the SD card
 * plus that directory, through SoftwareManager. The packages are converted to SoftwareEntity and
 * ordered with status-1 entries first. It also deletes packages and shows dialogs for corrupt or
 * missing ones. Subclasses supply buildModels, whose result refreshListData hands to the adapter.
 * initView must run before either load method, since it obtains softwareManager.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApkDeleteClickListener;
import unnamed.ApkListAdapter;
import unnamed.AppInfoConverter;
import unnamed.CorruptApkCancelListener;
import unnamed.MissingApkCloseListener;
import unnamed.SoftwareEntity;
import unnamed.ToastUtil;

public abstract class BaseApkListView extends BaseSoftwareListView<SoftwareEntity> {
	/**
	 * Set in initView; both load methods call it, so they work only after initView.
	 */
	public SoftwareManager softwareManager;
	protected boolean loadingEnabled = true;
	
	/**
	 * Subclass-kept partitions of the data. deleteApk removes a deleted entry from whichever of
	 * them holds it.
	 */
	protected List<SoftwareEntity> pendingApks = new ArrayList<SoftwareEntity>();
	
	protected List<SoftwareEntity> otherApks = new ArrayList<SoftwareEntity>();
	
	public BaseApkListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseApkListView(Context context) {
		super(context);
	}

	// 显示安装包已损坏的对话框
	public final void showCorruptDialog(SoftwareEntity model) {
		Dialog dialog = new Dialog(mContext);
		dialog.setTitle(getResources().getString(R.string.TI_SHI));
		dialog.setMessage(model.getAppName() + getResources().getString(R.string.AN_ZHUANG_BAO_YI_PO_SUN_WU_FA_DU_QU));

		dialog.setNegativeButton(R.string.delete,
				new ApkDeleteClickListener(this, model, dialog),
				1);
		
		dialog.setNegativeButton(R.string.cancel,
				new CorruptApkCancelListener(this, dialog),
				2);
		
		dialog.show();
		
	}
	public final void showMissingDialog(SoftwareEntity model) {
		Dialog dialog = new Dialog(mContext);
		dialog.setTitle(getResources().getString(R.string.TI_SHI));
		dialog.setMessage(model.getAppName() + getResources().getString(R.string.AN_ZHUANG_BAO_YI_JING_BEI_SHAN_CHU_HUO_ZHE_WU_FA_DU_QU));
		
		dialog.setNegativeButton(R.string.ok,
				new MissingApkCloseListener(this, dialog),
				2);
		
		dialog.show();
	}
	
	@Override
	public ApkListAdapter getAdapter() {
		return (ApkListAdapter) super.getAdapter();
	}

	public abstract List<ListModel<SoftwareEntity>> buildModels();

	/**
	 * Checks each selected path against every data item. The result follows selection order and
	 * repeats an item whose path is selected twice or shared by two items.
	 */
	public List<SoftwareEntity> getSelectedApks() {
		List<SoftwareEntity> selectedList = new ArrayList<SoftwareEntity>();
		for (String appPath : getAdapter().getSelectedPaths()) {
			for (SoftwareEntity item : getAdapter().getDataList()) {
				if (appPath.equals(item.getAppPath())) {
					selectedList.add(item);
				}
			}
		}
		return selectedList;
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
		
		softwareManager = ManagerCreator.getManager(SoftwareManager.class);
	}
	
	public final void deleteApk(SoftwareEntity model) {
		try {
			// The lists change only when the file is really removed, after which message 2 asks
			// uiHandler to refresh. A false return or any exception shows only the failure toast.
			if (new File(model.getAppPath()).delete()) {
				mDataList.remove(model);
				if (pendingApks.contains(model)) {
					pendingApks.remove(model);
				} else if (otherApks.contains(model)) {
					otherApks.remove(model);
				}
				uiHandler.sendEmptyMessage(2);
				ToastUtil.showLongResId(mContext, R.string.hint_delete_success);
			} else {
				ToastUtil.showLongResId(mContext, R.string.hint_delete_fail);
			}
		} catch (Exception e) {
			ToastUtil.showLongResId(mContext, R.string.hint_delete_fail);
		}
	}
	
	/**
	 * Stable partition that puts status-1 entries first and all others after, each group in its
	 * old order; statuses 0,1,2,1 become 1,1,0,2. An unresolved status of -1 is resolved by the
	 * adapter first.
	 */
	private void sortByState(List<SoftwareEntity> apks) {
		List<SoftwareEntity> enableApks = new ArrayList<SoftwareEntity>();
		List<SoftwareEntity> disableApks = new ArrayList<SoftwareEntity>();
		
		for (SoftwareEntity apk : apks) {
			if (apk.getStatusIndex() == -1) {
				getAdapter().resolveStatus(apk);
			}
			
			if (apk.getStatusIndex() == 1) {
				enableApks.add(apk);
			} else {
				disableApks.add(apk);
			}
		}
		
		apks.clear();
		apks.addAll(enableApks);
		apks.addAll(disableApks);
	}
	
	public final List<SoftwareEntity> loadApkFiles() throws Exception {
		String basePath = DownloadService.downloadDir;
		File searchFolder = new File(basePath);
		// An empty extra-name list, with a recursive, detailed scan of the download directory
		// only.
		String[] extraNames = new String[] {};
		boolean recursive = true;
		boolean detailed = true;
		
		List<SoftwareEntity> models = AppInfoConverter.convert(softwareManager
				.getApkList(searchFolder, extraNames, recursive, detailed), false);
		
		sortByState(models);
		return models;
	}

	public final List<SoftwareEntity> loadSdCardApks() throws Exception {
		String basePath = DownloadService.downloadDir;
		boolean recursive = true;
		boolean detailed = true;
		// Scans the SD card, with the download directory added as an extra folder.
		String[] moreSearchFolderPaths = new String[] { basePath };
		
		List<SoftwareEntity> models = AppInfoConverter.convert(softwareManager.getApkListFromSDCard(
				moreSearchFolderPaths, recursive, detailed), false);
		
		sortByState(models);
		return models;
	}
	
	@Override
	public void refreshListData() {
		// Rebuilds through the subclass's buildModels, notifies the adapter, sends message 1, and
		// clears the reload flag.
		getAdapter().setDataList(buildModels());
		getAdapter().notifyDataSetChanged();
		uiHandler.sendEmptyMessage(1);
		
		setReloadData(false);
	}
	
}
