/*
 * Lists recommended apps from the market (request type 2) in one untitled section, and lets the
 * user select several and submit them for download. loadDataList reads the ApkDataStore table when
 * the stored cache time is recent enough; otherwise it calls startCollecting, whose results arrive
 * through NecessaryInstalledMarketListener. refreshListData moves installed entries below the rest
 * and removes them from the adapter's selected package set before rebinding. onTitleButtonClick
 * turns selected package names back into entities for a background submit task. A reload flag, set
 * by refresh and retry, decides whether onResume reloads and whether the welcome hint appears.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.DownloadManagerActivity;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.MarketActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.RequestInfo;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.MarketManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApkDataStore;
import unnamed.MenuHelper;
import unnamed.NecessaryInstalledAdapter;
import unnamed.NecessaryInstalledMarketListener;
import unnamed.NecessaryInstalledSubmitTask;
import unnamed.AppListAdapter;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.SoftwareEntity;
import unnamed.ToastUtil;

public class NecessaryInstalledListView extends BaseSoftwareListView<SoftwareEntity> {

    /**
     * Both stay null until initView runs; loadDataList needs them.
     */
    private ApkDataStore softwareCache;
    private SettingStore settings;

    /**
     * setDataListOf replaces the mDataList reference while the getters return the current one. The
     * adapter from createAdapter wraps the list object present at that time, so a replaced list is
     * shown only after refreshListData passes new models.
     */
    public static Handler getBaseHandler(NecessaryInstalledListView view) { return view.mBaseHandler; }
    public static void setDataListOf(NecessaryInstalledListView view, List<SoftwareEntity> list) { view.mDataList = list; }
    public static List<SoftwareEntity> getDataListRef(NecessaryInstalledListView view) { return view.mDataList; }
    public static List<SoftwareEntity> getDataListAlt(NecessaryInstalledListView view) { return view.mDataList; }
    public static ApkDataStore getSoftwareCache(NecessaryInstalledListView view) { return view.softwareCache; }
    public static SettingStore getSettings(NecessaryInstalledListView view) { return view.settings; }
    public static Context getHostContext(NecessaryInstalledListView view) { return view.mContext; }

    public NecessaryInstalledListView(Context context) {
        super(context);
    }

    public NecessaryInstalledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void onResume() {
        // A non-empty list with no pending reload is only redisplayed with message 2; an empty
        // list or a pending reload posts message 0.
        if (mDataList.size()!=0 && !isReloadData()) {
            uiHandler.sendEmptyMessage(2); 
        }else {
            uiHandler.sendEmptyMessage(0);
        }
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
    public void initView() {
        super.initView();
        settings = ServiceFacade.getSettings();
        softwareCache = new ApkDataStore();
    }

    @Override
    public final void startCollecting() {

        // Asks for up to 1024 entries from offset 0 in one request; the listener receives this
        // view to deliver the results.
        MarketManager manager = ManagerCreator.getManager(MarketManager.class);
        RequestInfo mRequestInfo = new RequestInfo();
        mRequestInfo.type = 2;
        mRequestInfo.fetchOffset = 0;
        mRequestInfo.fetchSize = 1024;
        manager.fetchSoftwareList(mRequestInfo, new NecessaryInstalledMarketListener(this));
    }

    @Override
    public void loadDataList() {
        // 加载缓存
        long updateTime = settings.getCacheNecessaryTime();
        // Compares the milliseconds elapsed since getCacheNecessaryTime() with
        // getCacheExpirationDay(), and reads the table only while the elapsed time is smaller. For
        // example, a cache saved 1000 ms ago against a limit of 3600000 is used. An expired cache
        // skips the table and fetches from the market instead.
        if ((System.currentTimeMillis() - updateTime) < settings.getCacheExpirationDay()) {
            // Rows come back in ascending id order. versionCode and size are stored as strings and
            // parsed, so a non-numeric value throws NumberFormatException out of this method.
            Cursor cursor = softwareCache.db.query(softwareCache.tableName, null, null, null, null, null,
                    "id ASC");
            List<SoftwareEntity> newList = new ArrayList<SoftwareEntity>();
            while (cursor != null && cursor.moveToNext()) {
                SoftwareEntity info = new SoftwareEntity();
                info.setPkgName(cursor.getString(cursor
                        .getColumnIndex("pkgName")));
                info.setAppName(cursor
                        .getString(cursor
                                .getColumnIndex("appName")));
                info.setVersion(cursor
                        .getString(cursor
                                .getColumnIndex("version")));
                info.setVersionCode(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("versionCode"))));
                info.setSize(Long.parseLong(cursor.getString(cursor
                        .getColumnIndex("size"))));
                info.setCertMD5(cursor
                        .getString(cursor
                                .getColumnIndex("certMD5")));
                info
                        .setLogoUrl(cursor
                                .getString(cursor
                                        .getColumnIndex("logoUrl")));
                info
                        .setFileUrl(cursor
                                .getString(cursor.getColumnIndex("fileUrl")));
                info
                        .setAppPath(cursor
                                .getString(cursor.getColumnIndex("appPath")));
                info.setRating(cursor.getFloat(cursor
                        .getColumnIndex("score")));
                newList.add(info);
            }
            if (cursor != null) {
                cursor.close();
            }
            // The store's database is closed after the read, and mDataList becomes a new list
            // object that the existing adapter model does not yet wrap.
            softwareCache.db.close();
            mDataList = newList;

            // A fresh but empty cache posts message 1, waits 300 ms, then posts 21; it does not
            // fall back to startCollecting.
            if (mDataList != null && mDataList.size() > 0) {
                uiHandler.sendEmptyMessage(2);
            } else {
                uiHandler.sendEmptyMessage(1);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                uiHandler.sendEmptyMessage(21);
            }
        } else {
            startCollecting();
        }

    }


    /**
     * Entries with an unknown state (negative index) are updated through the adapter first, and
     * states 3 and 2 count as installed. The list is reordered with each group keeping its order:
     * A(0), B(3), C(1), D(2) becomes A, C, B, D. Installed packages leave the adapter's selection,
     * so onTitleButtonClick cannot pick them up.
     */
    @Override
    public void refreshListData() {
        //检测已经安装的应用，如果已经安装，就放到列表底部
        List<SoftwareEntity> currentList = mDataList;
        List<SoftwareEntity> installedList = new ArrayList<SoftwareEntity>();
        List<SoftwareEntity> unInstalledList = new ArrayList<SoftwareEntity>();
        
        for (SoftwareEntity item : currentList) {
            if(item.getStatusIndex()<0){
                ((AppListAdapter) getAdapter()).updateState(item);
            }
            if (item.getStatusIndex() == 3 || item.getStatusIndex() == 2 ) {
                installedList.add(item);
                ((AppListAdapter) getAdapter()).getSelectedPkgs().remove(item.getPkgName());
            }else{
                unInstalledList.add(item);
            }
        }

        // Clearing and refilling keeps the same list object, so holders of the reference from the
        // static getters see the new order.
        currentList.clear();
        currentList.addAll(unInstalledList);
        currentList.addAll(installedList);
        
        List<ListModel<SoftwareEntity>> models = new ArrayList<ListModel<SoftwareEntity>>();
        models.add(new ListModel<SoftwareEntity>(mDataList, null, 1, false));
        ((AppListAdapter) getAdapter()).setDataList(models);
        ((AppListAdapter) getAdapter()).notifyDataSetChanged();
        uiHandler.sendEmptyMessage(1);
        // The welcome hint needs both the reload flag (set by refresh id 44 and by onRetry) and
        // the setting. The flag is reset below in every case.
        if (isReloadData() && settings.isNecessaryInstalledDialog()) {
            ToastUtil.showLongResId(mContext, R.string.hint_necessary_installed_welcome_text);
        }
        ((AppListAdapter) getAdapter()).updateSelectedCount();
        setReloadData(false);
    }

    @Override
    public void onAddItemClicked() {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        // Refresh sets the reload flag before posting message 0, so the following reload is
        // treated as one in onResume and refreshListData; 99 opens help with type 3.
        switch (item.getId()) {
            case 44:
                setReloadData(true);
                uiHandler.sendEmptyMessage(0);
                break;
            case 54:
                mContext.startActivity(new Intent(mContext,
                        DownloadManagerActivity.class));
                break;
            case 99:
                // 帮助中心
                HelpActivity.onHelpMenuSelectedWithType(item, (Activity)mContext,3);
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        // When mDataList is null the menu stays empty, help item included.
        if (mDataList != null) {
            if (menu.findItem(44) == null) {
                menu
                        .add(0, 44, 3, BelnoNorApplication.getAppContext()
                                .getResources().getString(R.string.SHUA_XIN))
                        .setIcon(R.drawable.menu_icon_refresh);
            }
            MenuHelper.addCommonItems(menu);
            HelpActivity.addHelpMenuItem(menu);
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Category 3 and source code 10001 are passed through to showSoftwareDetail.
        SoftwareEntity item = (SoftwareEntity) getDataList().get(position);
        item.setCategory(3);
        showSoftwareDetail(item, 10001);
    }

    @Override
    public void onRetry() {
        setReloadData(true);
        uiHandler.sendEmptyMessage(0);
    }

    /**
     * Requires the host to be a MarketActivity; its bubble popup is dismissed without animation.
     */
    @Override
    public void onPause() {
        ((MarketActivity)mContext).getBubbleTipsManager().dismissPOPWithoutAnimation();
    }
    
    @Override
    public void onTitleButtonClick(View view) {
        // With nothing selected, only a toast appears. Otherwise each selected package name is
        // matched against every adapter entry, so a name with no entry is skipped and an entry
        // listed twice is added twice. For example, selection {x, y} with only x listed yields
        // [x].
        if (((AppListAdapter) getAdapter()).getSelectedPkgs().size() == 0) {
            Toast.makeText(mContext, R.string.hint_batch_install_not_select,
                    Toast.LENGTH_LONG).show();
        } else {
            List<SoftwareEntity> list = new ArrayList<SoftwareEntity>();
            for (String pkgName : ((AppListAdapter) getAdapter()).getSelectedPkgs()) {
                for (SoftwareEntity market : ((AppListAdapter) getAdapter()).getDataList()) {
                    if (pkgName.equals(market.getPkgName())) {
                        list.add(market);
                    }
                }
            }
            // On low SD memory nothing is submitted. Otherwise the downloading toast and the
            // dialog setting change happen even when no name matched, and the submit thread starts
            // only for a non-empty list.
            if (getActivity().getInfoBarView().isOutOfSDCardMemory()) {
                ToastUtil.showResId(mContext, R.string.hint_sdcard_no_enough_memory);
            } else {
                if(list.size()>0){
                    new Thread(new NecessaryInstalledSubmitTask(NecessaryInstalledListView.this,list)).start();
                }
                ToastUtil.showResId(mContext, R.string.hint_downloading_app);
                ServiceFacade.getSettings().dismissNecessaryInstalledDialog(false);
            }
        }
    }

    @Override
    public BaseUIAdapter<SoftwareEntity> getAdapter() {
        return (AppListAdapter) super.getAdapter();
    }
    
    @Override
    public BaseUIAdapter<SoftwareEntity> createAdapter() {
        // The single untitled model wraps mDataList itself; 0 is passed through, and getAdapter
        // later casts the result to AppListAdapter.
        Context context = mContext;
        List<ListModel<SoftwareEntity>> models = new ArrayList<ListModel<SoftwareEntity>>();
        models.add(new ListModel<SoftwareEntity>(mDataList, null, 1, false));
        return new NecessaryInstalledAdapter(context,this,models,0);
    }

}
