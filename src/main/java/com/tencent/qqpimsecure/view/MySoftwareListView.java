/*
 * Shows the device's apps in three sections: apps with a newer cached version, third-party apps
 * and system apps. From these the user can update, run, inspect or uninstall an app. loadDataList
 * fills the third-party and system lists from the ApkDataStore cache, falling back to a live
 * installed-app query. It then filters the cached update list against installed version codes and
 * starts a background refresh task. buildListModels turns the three lists into adapter sections
 * and rebuilds mDataList in the same section order. Package add and remove receivers are
 * registered in initView and unregistered in onDestroy. Static accessors give helper classes the
 * live lists, cache, manager and context.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.DownloadManagerActivity;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareBatchActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareCenterActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareRecycleActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;
import com.tencent.tmsecure.utils.Log;

import BELNONOR.FeatureKey;
import BELNONOR.SoftFeature;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppActionDialog;
import unnamed.AppInfoConverter;
import unnamed.AppListAdapter;
import unnamed.ApkDataStore;
import unnamed.MenuHelper;
import unnamed.PackageAddedReceiver;
import unnamed.PackageRemovedReceiver;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.SoftwareContextMenuListener;
import unnamed.SoftwareDownloadClickListener;
import unnamed.SoftwareEntity;
import unnamed.SoftwareListAdapter;
import unnamed.MySoftwareListAdapter;
import unnamed.SoftwareListDailyRefreshTask;
import unnamed.SoftwareListDismissClickListener;
import unnamed.SoftwareListUpdateCallback;
import unnamed.ToastUtil;
import unnamed.WupApi;

public class MySoftwareListView extends BaseSoftwareListView<SoftwareEntity> {

    /**
     * Both stores stay null until initView runs, and loadDataList and refreshUpdateList use them,
     * so initView must come first.
     */
    private SettingStore settings;
    private ApkDataStore softwareCache;
    //定义Model数据及mDataList数据
    private List<SoftwareEntity> updateList = new ArrayList<SoftwareEntity>();
    /**
     * loadDataList and refreshUpdateList assign new list objects to these fields, so a reference
     * taken earlier through the static getters keeps pointing at the old list.
     */
    private List<SoftwareEntity> thirdPartyList = new ArrayList<SoftwareEntity>();
    private List<SoftwareEntity> systemList = new ArrayList<SoftwareEntity>();
    /**
     * Each receiver is built with this view and is registered only in initView.
     */
    private BroadcastReceiver packageAddedReceiver = new PackageAddedReceiver(this);
    private BroadcastReceiver packageRemovedReceiver = new PackageRemovedReceiver(this);
    /**
     * Obtained when the view is constructed; used for installed-app queries, package version
     * lookups and alphabetical sorting.
     */
    private SoftwareManager softwareManager3 = ManagerCreator.getManager(SoftwareManager.class);

    public MySoftwareListView(Context context) {
        super(context);
    }

    public MySoftwareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 读取已安装应用并转换为列表数据
     * 
     * @param type 应用类型
     */
    private List<SoftwareEntity> loadInstalledApps(int type) {
        // Queries installed apps of the given type (loadDataList passes 1 for third-party and 0
        // for system), converts them to entities and applies style 0. Exceptions are not caught
        // here; loadDataList replaces a failed result with an empty list.
        int status = 0;
        List<SoftwareEntity> list = AppInfoConverter.convert(softwareManager3.getAllInstalledApp(type, false, true,
                true, status), false);
        setSoftwareStyle(list, 0);
        return list;
    }

    @Override
    public List<SoftwareEntity> getDataList() {
        return super.getDataList();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("MySoftwareListView", " MySoftwareListView onResume  showBubbleTips ");

        // Only a pending reload request posts message 0; otherwise the list shown before the pause
        // is kept as is.
        if (isReloadData()) {
            uiHandler.sendEmptyMessage(0);
        }

    }

    @Override
    public void onDestroy() {
        Log.e("MySoftwareListView:", "onDestroy");
        // Both receivers were registered in initView; Android's unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so onDestroy without a
        // prior initView fails here.
        mContext.unregisterReceiver(packageAddedReceiver);
        mContext.unregisterReceiver(packageRemovedReceiver);
        super.onDestroy();
    }

    @Override
    public int getAddItemButtonType() {
        return 0;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public boolean isPinnedHeaderListView() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        settings = ServiceFacade.getSettings();
        softwareCache = new ApkDataStore();

        //注册安装软件广播
        IntentFilter packageAddedFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, and an IntentFilter with no data scheme
        // does not match intents that have data, so without this line the receiver would get
        // nothing.
        packageAddedFilter.addDataScheme("package");
        mContext.registerReceiver(packageAddedReceiver, packageAddedFilter);
        //注册删除软件广播
        IntentFilter packageRemovedFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        packageRemovedFilter.addDataScheme("package");
        mContext.registerReceiver(packageRemovedReceiver, packageRemovedFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each installed list comes from the cache first, and from a live query only when the cache
     * gives null or no entries. A failed query leaves an empty list instead of aborting the load.
     * mDataList first holds third-party then system apps; the update entries are put in front once
     * buildListModels runs. Message 2 is posted twice: once after the installed lists are ready
     * and again after the update list is filtered, with a 100 ms pause in between. Each call
     * starts a new daily-refresh thread that receives this view.
     */
    @Override
    public void loadDataList() {
        long startTime = System.currentTimeMillis();
        List<SoftwareEntity> newList = new ArrayList<SoftwareEntity>();
        //从本地加载第三方应用列表
        thirdPartyList = softwareCache.loadCachedApps(1);
        if (thirdPartyList == null || thirdPartyList.size() <= 0) {
            try {
                thirdPartyList = loadInstalledApps(1);
            } catch (Exception e) {
                e.printStackTrace();
                thirdPartyList = new ArrayList<SoftwareEntity>();
            }
        }
        //加载本地系统应用列表
        systemList = softwareCache.loadCachedApps(0);
        if (systemList == null || systemList.size() <= 0) {
            try {
                systemList = loadInstalledApps(0);
            } catch (Exception e) {
                e.printStackTrace();
                systemList = new ArrayList<SoftwareEntity>();
            }
        }
        newList.addAll(thirdPartyList);
        newList.addAll(systemList);
        mDataList = newList;
        
        //加载本地缓存成功
        uiHandler.sendEmptyMessage(2);
        long loadCacheTime = System.currentTimeMillis();
        Log.e("loadCache:", loadCacheTime - startTime);

        //加载更新列表
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        refreshUpdateList();
        uiHandler.sendEmptyMessage(2);
        long loadUpdateCacheTime = System.currentTimeMillis();
        Log.e("loadUpdateCache:", loadUpdateCacheTime - loadCacheTime);

        new Thread(new SoftwareListDailyRefreshTask(MySoftwareListView.this)).start();

    }

    /**
     * Expects mContext to be a SoftwareCenterActivity, because the current tab view is fetched
     * through it; with three updatable apps the tab label reads "(3)". The adapter then gets
     * freshly built section models, which also rebuild mDataList. The reload flag is cleared only
     * after message 1 is posted.
     */
    @Override
    public void refreshListData() {
        TextView textView = (TextView) ((SoftwareCenterActivity) mContext).getCurrentTabView()
                .findViewById(R.id.item_message);
        if (textView != null) {
            textView.setText("(" + updateList.size() + ")");
        }

        List<ListModel<SoftwareEntity>> models = buildListModels();
        ((AppListAdapter) getAdapter()).setDataList(models);
        ((AppListAdapter) getAdapter()).notifyDataSetChanged();
        uiHandler.sendEmptyMessage(1);
        if (isReloadData()) {
            setReloadData(false);
        }
        
    }
    
    //刷新"可更新应用"列表
    private void refreshUpdateList(){
        // clear() empties the previous list object before the field is pointed at the cache's
        // list, so anyone still holding the old reference from getUpdateList sees it empty.
        updateList.clear();
        updateList = softwareCache.loadUpdateApps();

        //本地已安装版本不低于可更新版本的项需移除
        List<SoftwareEntity> tempList = new ArrayList<SoftwareEntity>();
        // Drops each entry whose installed version code is at least the cached one. Cached 13 over
        // installed 12 stays; cached 12 over installed 12 is removed. Entries whose package is not
        // installed (null PackageInfo) are kept. Removal goes through tempList, so updateList is
        // never modified while the loop iterates it.
        for (SoftwareEntity item : updateList) {
            PackageInfo localPkg = softwareManager3.getPackageInfo(item.getPkgName());

            if (localPkg == null) {
                continue;
            }

            if (item.getVersionCode() <= localPkg.versionCode) {
                tempList.add(item);
            }
        }
        updateList.removeAll(tempList);
        // The stored count is the size after filtering; sorting and styling follow, so the count
        // does not depend on them.
        settings.setCacheUpdateSize(updateList.size());
        Log.e("mUpdateAppList size:", "" + updateList.size());
        softwareManager3.sortByAlpha(updateList);
        setSoftwareStyle(updateList, 0);
    }
    
    /**
     * Sections are built in the order update, third-party, system, each with flag 0. mDataList is
     * then cleared and refilled in that same order, so getDataList() holds the entities in section
     * order. The clear() needs mDataList to be non-null, which also applies when createAdapter
     * calls this method.
     */
    private List<ListModel<SoftwareEntity>> buildListModels(){
        List<ListModel<SoftwareEntity>> models = new ArrayList<ListModel<SoftwareEntity>>();
        models.add(new ListModel<SoftwareEntity>(updateList, mContext.getString(R.string.update_software), 0));
        models.add(new ListModel<SoftwareEntity>(thirdPartyList, mContext.getString(R.string.third_party_software), 0));
        models.add(new ListModel<SoftwareEntity>(systemList, mContext.getString(R.string.system_software), 0));
        mDataList.clear();
        mDataList.addAll(updateList);
        mDataList.addAll(thirdPartyList);
        mDataList.addAll(systemList);
        
        return models;
    }

    /**
     * The entity always leaves mDataList. It leaves updateList, and message 2 is posted, only when
     * external storage is mounted; otherwise a toast about the missing SD card appears and
     * updateList still holds it.
     */
    public final void removeItem(SoftwareEntity item) {
        mDataList.remove(item);

        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            ToastUtil.showLongText(mContext, mContext.getString(R.string.no_sdcard_to_update));
        } else {
            updateList.remove(item);
            uiHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        // The menu position indexes getDataList() directly. A negative status index makes the
        // adapter recompute the entity's state, but the value read into status is the one from
        // before that call.
        int index = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        final SoftwareEntity entity = (SoftwareEntity) getDataList().get(index);
        int status = entity.getStatusIndex();

        //更新软件状态
        if (status < 0) {
            ((SoftwareListAdapter) mAdapter).updateState(entity);
        }

        ContextMenuDialog contextMenuDialog = new ContextMenuDialog(
                (Activity) mContext);
        ArrayList<ContextMenuModel> dataList = new ArrayList<ContextMenuModel>();
        contextMenuDialog.setContextItemPosition(index);

        // Items are added in a fixed order. Update (code 6) appears only for status 3; run (5) and
        // uninstall (7) appear only for non-system apps; detail (1) always appears. For example, a
        // system app with status 3 gets update and detail only.
        if (status == 3) {
            ContextMenuModel model = new ContextMenuModel();
            model.name = mContext.getString(R.string.update);
            model.eventCode = 6;
            dataList.add(model);
        }

        //系统软件没有运行菜单
        if (!entity.isSysApp()) {
            ContextMenuModel runModel = new ContextMenuModel();
            runModel.name = mContext.getString(R.string.open_run);
            runModel.eventCode = 5;
            dataList.add(runModel);
        }

        ContextMenuModel detailModel = new ContextMenuModel();
        detailModel.name = mContext.getString(R.string.detail);
        detailModel.eventCode = 1;
        dataList.add(detailModel);

        //系统软件没有卸载菜单
        if (!entity.isSysApp()) {
            ContextMenuModel uninstallModel = new ContextMenuModel();
            uninstallModel.name = mContext.getString(R.string.uninstall);
            uninstallModel.eventCode = 7;
            dataList.add(uninstallModel);
        }
        contextMenuDialog.setDataAdapter(dataList);

        // The listener is given this view and the dialog, whose context item position was set to
        // the chosen row above.
        contextMenuDialog
                .setOnItemClickListener(new SoftwareContextMenuListener(MySoftwareListView.this,contextMenuDialog));
        contextMenuDialog.setTitle(entity.getAppName());
        contextMenuDialog.show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Because the menu is cleared first, ids 10, 44 and 56 are rebuilt on every call, with
        // orders 3, 4 and 1. The help item is added even when getDataList() is null, while the
        // other items are not.
        menu.clear();
        if (getDataList() != null) {
            if (menu.findItem(10) == null) {
                menu
                        .add(
                                0,
                                10,
                                3,
                                BelnoNorApplication.getAppContext().getResources()
                                        .getString(R.string.PI_LIANG_XIE_ZAI))
                        .setIcon(R.drawable.menu_icon_uninstall_all);
            }
            if (menu.findItem(44) == null) {
                menu.add(0, 44, 4, BelnoNorApplication.getAppContext()
                        .getResources().getString(R.string.SHUA_XIN))
                        .setIcon(R.drawable.menu_icon_refresh);
            }
            if (menu.findItem(56) == null) { 
                menu
                        .add(0, 56, 1, BelnoNorApplication.getAppContext().getResources()
                                .getString(R.string.software_recycle))
                        .setIcon(R.drawable.menu_icon_recycle);
            }
            MenuHelper.addCommonItems(menu);
        }
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel model) {

        // Id 10 hands the third-party list to SoftwareBatchActivity through the static
        // SoftwareCenterActivity.items field before starting it. Id 44 posts message 0, and 54, 56
        // and 99 open the download manager, the recycle screen and help with type 1. Ids 54 and 99
        // are not added by onPrepareOptionsMenu itself. Any other id does nothing, and every id
        // returns true.
        switch (model.getId()) {
            case 10:
                SoftwareCenterActivity.items = thirdPartyList;
                Intent intent = new Intent(mContext, SoftwareBatchActivity.class);
                ((Activity)mContext).startActivity(intent);
                break;
            case 44:
                uiHandler.sendEmptyMessage(0);
                break;
            case 54:
                mContext.startActivity(new Intent(mContext, DownloadManagerActivity.class));
                break;
            case 56:
                mContext.startActivity(new Intent(mContext, SoftwareRecycleActivity.class));
                break;
            case 99:
                //帮助中心
                HelpActivity.onHelpMenuSelectedWithType(model, (Activity)mContext, 1);
                break;
        }

        return true;
    }

    @Override
    public void onTitleButtonClick(View view) {
        // Nothing is collected unless external storage is mounted; otherwise only the no-SD-card
        // toast appears.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToastUtil.showLongText(mContext, mContext.getString(R.string.no_sdcard_to_update));
        } else {
            // Collects each entry of getDataList() whose update state is 1 and sums their sizes.
            // Free SD memory minus that total must be positive. For example, entries of 5 and 7
            // with 10 free gives 10 − 12 ≤ 0, which shows the low-memory toast; an exact match to
            // zero is refused too. With 20 free, the confirmation dialog shows the count 2.
            List<SoftwareEntity> softwares = new ArrayList<SoftwareEntity>();
            long size = 0;
            for (SoftwareEntity item : getDataList()) {
                if (item.getUpdateState() == 1) {
                    softwares.add(item);
                    size += item.getSize();
                }
            }
            
            if (softwares.size() == 0) {
                ToastUtil.showLongResId(mContext, R.string.hint_no_update_app);
            } else if (getInfoBarView().getSDCardMemory() - size <= 0) {
                ToastUtil.showResId(mContext, R.string.hint_sdcard_no_enough_memory);
            } else {
                String title = mContext.getString(R.string.QQ_AN_QUAN_ZHU_SHOU_TI_XING_NIN);
                String message = String.format(mContext.getString(R.string.hint_sure_to_update_all_text), softwares.size());
                Dialog dialog = new Dialog(mContext);
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setPositiveButton(R.string.ok, new SoftwareDownloadClickListener(MySoftwareListView.this,softwares,dialog), 2);
                dialog.setNegativeButton(R.string.cancel, new SoftwareListDismissClickListener(MySoftwareListView.this,dialog), 2);
                dialog.show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes the list rebuilt by buildListModels; 2000004 is passed through
        // unchanged to showSoftwareDetail.
        SoftwareEntity item = (SoftwareEntity) getDataList().get(position);
        item.setCategory(1);// category为1 而不是2
        showSoftwareDetail(item, 2000004);
    }

    @Override
    public void onAddItemClicked() {
    }
    
    @Override
    public final void startCollecting() {
    }
    
    @Override
    public BaseUIAdapter<SoftwareEntity> getAdapter() {
        // Both adapter accessors cast to AppListAdapter, so whatever createAdapter returns must be
        // an AppListAdapter, or these casts throw ClassCastException.
        return (AppListAdapter) super.getAdapter();
    }
    
    @Override
    public BaseUIAdapter<SoftwareEntity> createAdapter() {
        Context context = mContext;
        // Calling buildListModels here also rebuilds mDataList; the final 2 is passed through to
        // MySoftwareListAdapter.
        return new MySoftwareListAdapter(context,this,buildListModels(),2);
    }
    
    /**
     * Each getter returns the field itself, not a copy, so a caller that changes a returned list
     * changes what this view shows. The list getters return whatever object the field holds at
     * call time.
     */
    public static Context getDialogContext(MySoftwareListView view) { return view.mContext; }
    public static Context getAdapterContext(MySoftwareListView view) { return view.mContext; }
    public static Context getHostContext(MySoftwareListView view) { return view.mContext; }
    public static Context getMenuContext(MySoftwareListView view) { return view.mContext; }
    public static SoftwareManager getSoftwareManager(MySoftwareListView view) { return view.softwareManager3; }
    public static List<SoftwareEntity> getThirdPartyList(MySoftwareListView view) { return view.thirdPartyList; }
    public static List<SoftwareEntity> getSystemList(MySoftwareListView view) { return view.systemList; }
    public static List<SoftwareEntity> getUpdateList(MySoftwareListView view) { return view.updateList; }
    public static ApkDataStore getSoftwareCache(MySoftwareListView view) { return view.softwareCache; }

    /**
     * The two report methods differ only in the list sent: third-party apps here, system apps
     * below.
     */
    public static void reportSoftware(MySoftwareListView view) {
        reportFeatures(view, view.thirdPartyList);
    }

    public static void reportSystemSoftware(MySoftwareListView view) {
        reportFeatures(view, view.systemList);
    }

    // Sends the feature keys of the given installed apps to the cloud (WupApi reportSoftFeature).
    private static void reportFeatures(MySoftwareListView view, List<SoftwareEntity> apps) {
        // Iterates a copy of the list, so changes to the original during the loop do not affect
        // it. Null package name, app name, version or certificate become "". The long size is
        // narrowed to int, and nothing is sent for an empty list.
        List<SoftFeature> features = new ArrayList<SoftFeature>();
        for (SoftwareEntity app : new ArrayList<SoftwareEntity>(apps)) {
            FeatureKey key = new FeatureKey();
            key.setUniCode(app.getPkgName() == null ? "" : app.getPkgName());
            key.setSoftName(app.getAppName() == null ? "" : app.getAppName());
            key.setVersion(app.getVersion() == null ? "" : app.getVersion());
            key.setVersionCode(app.getVersionCode());
            key.setCert(app.getCertMD5() == null ? "" : app.getCertMD5());
            key.setFileSize((int) app.getSize());
            SoftFeature feature = new SoftFeature();
            feature.setFeatureKey(key);
            features.add(feature);
        }
        if (features.size() > 0) {
            WupApi.reportSoftFeature(view.mContext, features);
        }
    }

    public final void showAppDialog(SoftwareEntity entity) {
        // The update callback is attached before show, so it is already set when the dialog
        // appears; it receives this view.
        AppActionDialog dialog = new AppActionDialog(mContext);
        dialog.updateCallback = new SoftwareListUpdateCallback(MySoftwareListView.this);        
        dialog.show(entity, true);
    }

}
