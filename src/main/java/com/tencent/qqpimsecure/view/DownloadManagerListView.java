/*
 * Manages app downloads as a two-section list, "downloading" first and then "downloaded". It gets
 * its data from DownloadService's binder, which onResume fetches from the hosting
 * BaseSoftwareListActivity and registers DownloadTaskListener on. It then posts either a reload
 * (0) or another message (15) to uiHandler. loadDataList builds the downloading section from
 * running tasks and unfinished records, and the downloaded section from APK files on disk that are
 * not installed. updateDownloadItem and applyDownloadStates replace the downloading list with an
 * edited copy and post message 2. refreshListData rebuilds the sections through buildListModels,
 * which also re-syncs the flat mDataList that clicks and context menus index into. Static
 * accessors expose internal state, such as the refresh handler, timestamps and both lists, to
 * helper classes.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.ui.activity.BaseSoftwareListActivity;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import unnamed.AppInfoConverter;
import unnamed.AppListAdapter;
import unnamed.DownloadMenuItemListener;
import unnamed.DeleteCancelListener;
import unnamed.DownloadDeleteConfirmListener;
import unnamed.DownloadAdapter;
import unnamed.DownloadInfo;
import unnamed.DownloadItem;
import unnamed.DownloadTaskListener;
import unnamed.SoftwareEntity;
import unnamed.SoftwareListAdapter;

public class DownloadManagerListView extends BaseSoftwareListView<SoftwareEntity> {
    /**
     * Entries read from APK files on disk, shown in the second section.
     */
    private List<SoftwareEntity> downloadedApps = new ArrayList();
    /**
     * Running or unfinished downloads, shown in the first section; it is replaced by a new list on
     * every update rather than edited in place.
     */
    private List<SoftwareEntity> downloadingApps = new ArrayList();
    /**
     * Fetched lazily in onResume from the hosting activity; it stays null until the activity can
     * supply it.
     */
    private DownloadService.DownloadBinder downloadService;
    /**
     * Registered with the download service on each successful onResume.
     */
    private DownloadService.DownloadListener downloadListener = new DownloadTaskListener(this);
    /**
     * Changed only through the static setter and read through the static getter.
     */
    private long lastRefreshTime = 0;
    private Handler messageHandler = new Handler();
    /**
     * A 500 ms interval exposed through getPollIntervalMillis; nothing in this class reads it
     * directly.
     */
    private long pollIntervalMillis = 500;

    public DownloadManagerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadManagerListView(Context context) {
        super(context);
    }

    // Static accessors for the view's state.
    public static long setLastRefreshTime(DownloadManagerListView view, long time) {
        view.lastRefreshTime = time;
        return time;
    }

    public static Context getViewContext(DownloadManagerListView view) {
        return view.mContext;
    }

    public static Handler getRefreshHandler(DownloadManagerListView view) {
        return view.messageHandler;
    }

    public static long getLastRefreshTime(DownloadManagerListView view) {
        return view.lastRefreshTime;
    }

    public static long getPollIntervalMillis(DownloadManagerListView view) {
        return view.pollIntervalMillis;
    }

    public static List getDownloadingApps(DownloadManagerListView view) {
        return view.downloadingApps;
    }

    public static List getDownloadedApps(DownloadManagerListView view) {
        return view.downloadedApps;
    }

    public static Context getHostContext(DownloadManagerListView view) {
        return view.mContext;
    }

    @Override
    public final void startCollecting() {
    }

    private List<ListModel<SoftwareEntity>> buildListModels() {
        List<ListModel<SoftwareEntity>> listModels = new ArrayList();
        // Section order is fixed: downloading first, then downloaded.
        listModels.add(new ListModel(this.downloadingApps, this.mContext.getString(R.string.downloading), 0));
        listModels.add(new ListModel(this.downloadedApps, this.mContext.getString(R.string.downloaded), 0));
        // mDataList is rebuilt in the same order, so list positions map to it. For example, 2
        // downloading and 3 downloaded entries give positions 0–1 and 2–4.
        this.mDataList.clear();
        this.mDataList.addAll(this.downloadingApps);
        this.mDataList.addAll(this.downloadedApps);
        return listModels;
    }

    public final void updateDownloadItem(DownloadItem task, int statusIndex) {
        // Editing a copy and then swapping the reference keeps the list the adapter already holds
        // unchanged until the next refresh.
        List<SoftwareEntity> apps = new ArrayList(this.downloadingApps);
        // If the package is absent the update is ignored.
        int position = indexOfPackage(task, apps);
        if (position < 0) {
            return;
        }
        // A new entity built from the task replaces the old one, so fields not carried by the task
        // are not kept.
        SoftwareEntity entity = AppInfoConverter.toEntity(task);
        entity.setStatusIndex(statusIndex);
        apps.set(position, entity);
        this.downloadingApps = apps;
        // Dropping any queued message 2 before sending one means a burst of updates leads to a
        // single refresh.
        this.uiHandler.removeMessages(2);
        this.uiHandler.sendEmptyMessage(2);
    }

    private List<SoftwareEntity> loadApkFiles() {
        List<SoftwareEntity> result = new ArrayList();
        try {
            // If anything here throws, the catch returns whatever result holds at that point: the
            // empty list, or the converted list before installed packages are removed.
            result = AppInfoConverter.toEntities(softwareManager.getApkList(new File(DownloadService.downloadDir), new String[0], true, false), true);
            List<SoftwareEntity> apkToRemove = new ArrayList();
            for (SoftwareEntity apk : result) {
                // Disk entries get flag 0, whereas unfinished records use flag 2.
                apk.setFlag(0);
                // A status of -1 means the state is not known yet, so the adapter is asked to work
                // it out.
                if (apk.getStatusIndex() == -1) {
                    ((AppListAdapter) super.getAdapter()).updateState(apk);
                }
                // Installed packages are collected first and removed after the loop, because
                // removing them while iterating over result would break the iteration.
                if (softwareManager.isPackageInstalled(apk.getPkgName())) {
                    apkToRemove.add(apk);
                }
            }
            result.removeAll(apkToRemove);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Returns -1 when the package is not in the list.
    private static int indexOfPackage(DownloadItem task, List<SoftwareEntity> targetList) {
        // Returns the first match, so a later duplicate package name is never found.
        int position = 0;
        for (SoftwareEntity entity : targetList) {
            if (entity.getPkgName().equals(task.pkgName)) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * states is keyed by package name. Each matching downloading entity is changed in place: it
     * gets newStatus and the task size, its lastUpdate becomes elapsed when updateSize is true,
     * and when installChanged is true it gets its APK path and icon and moves to downloaded.
     * Example: downloading [a, b], states {b, c} and installChanged true leave downloading as [c,
     * a] and append b to downloaded.
     */
    public final void applyDownloadStates(Hashtable<String, DownloadItem> states, int newStatus, boolean updateSize, boolean installChanged) {
        List<SoftwareEntity> downloading = new ArrayList(this.downloadingApps);
        List<SoftwareEntity> newDownloaded = new ArrayList();
        for (SoftwareEntity entity : downloading) {
            DownloadItem task = (DownloadItem) states.get(entity.getPkgName());
            if (task != null) {
                entity.setStatusIndex(newStatus);
                entity.setSize(task.size);
                if (updateSize) {
                    entity.setLastUpdate(task.elapsed);
                }
                if (installChanged) {
                    entity.setAppPath(DownloadService.apkFile(entity.getPkgName()).getAbsolutePath());
                    entity.setAppIcon(softwareManager.getApkIcon(entity.getAppPath()));
                    entity.setFlag(0);
                    newDownloaded.add(entity);
                }
            }
        }
        // Missing packages are prepended before the moved entries are removed. Because they are
        // fresh entities from toEntity, they never receive newStatus and always stay in
        // downloading.
        prependMissingApps(downloading, states);
        downloading.removeAll(newDownloaded);
        this.downloadingApps = downloading;
        this.downloadedApps.addAll(newDownloaded);
        this.uiHandler.removeMessages(2);
        this.uiHandler.sendEmptyMessage(2);
    }

    private static void prependMissingApps(List<SoftwareEntity> softwareEntities, Hashtable<String, DownloadItem> items) {
        List<SoftwareEntity> toAddBackList = new ArrayList();
        // Each key is checked with a linear scan of the list, so the cost grows with keys times
        // entries.
        for (String name : items.keySet()) {
            boolean match = false;
            Iterator it = softwareEntities.iterator();
            while (it.hasNext()) {
                if (name.equals(((SoftwareEntity) it.next()).getPkgName())) {
                    match = true;
                    break;
                }
            }
            if (!match) {
                // Inserting at index 0 reverses the key iteration order within the block that is
                // then prepended.
                toAddBackList.add(0, AppInfoConverter.toEntity((DownloadItem) items.get(name)));
            }
        }
        softwareEntities.addAll(0, toAddBackList);
    }

    public final BaseSoftwareListActivity getSoftwareListActivity() {
        // Needs the hosting activity to be a BaseSoftwareListActivity, or the cast throws.
        return (BaseSoftwareListActivity) super.getActivity();
    }

    public final DownloadService.DownloadBinder getDownloadService() {
        return this.downloadService;
    }

    @Override
    public BaseUIAdapter<SoftwareEntity> createAdapter() {
        // buildListModels also fills mDataList, so the flat list is in sync from the moment the
        // adapter exists.
        return new DownloadAdapter(this.mContext, this, buildListModels(), 2);
    }

    @Override
    public BaseUIAdapter<SoftwareEntity> getAdapter() {
        // This cast requires the DownloadAdapter built in createAdapter to be an AppListAdapter.
        return (AppListAdapter) super.getAdapter();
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
    public boolean isPinnedHeaderListView() {
        return true;
    }

    /**
     * Running tasks get status 4; unfinished records end at status 7 because the later
     * setStatusIndex overrides record.state. Downloaded entries come from disk.
     */
    @Override
    public void loadDataList() {
        List<SoftwareEntity> remaining = new ArrayList();
        // downloadService must be non-null here; onResume sets it before it posts any message.
        for (DownloadItem task : this.downloadService.getRunningTaskListAll()) {
            SoftwareEntity app = AppInfoConverter.toEntity(task);
            app.setApk(true);
            app.setStatusIndex(4);
            remaining.add(app);
        }
        for (DownloadInfo record : this.downloadService.getUnfinishedRecords()) {
            SoftwareEntity entity = new SoftwareEntity();
            entity.setPkgName(record.pkgName);
            entity.setVersionCode(record.versionCode);
            entity.setSize(record.size);
            entity.setCertMD5(record.certMd5);
            entity.setLogoUrl(record.logoUrl);
            entity.setDownloadUrl(record.url);
            // The expected APK location is derived from the package name alone.
            entity.setAppPath(DownloadService.apkFile(record.pkgName).getAbsolutePath());
            entity.setAppName(record.appLabel);
            entity.setStatusIndex(record.state);
            entity.setLastUpdate(0L);
            entity.setChecked(true);
            entity.setFlag(2);
            entity.setApk(true);
            entity.setStatusIndex(7);
            remaining.add(entity);
        }
        // Both sections are replaced wholesale rather than merged with the previous contents.
        this.downloadingApps = remaining;
        this.downloadedApps = loadApkFiles();
        this.uiHandler.sendEmptyMessage(2);
    }

    @Override
    public void onAddItemClicked() {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        SoftwareEntity item = (SoftwareEntity) getDataList().get(position);
        int statusIndex = item.getStatusIndex();
        // statusIndex was read before updateState runs, so the switch below uses the old value; a
        // negative value reaches the default branch and no dialog is shown.
        if (statusIndex < 0) {
            ((SoftwareListAdapter) this.mAdapter).updateState(item);
        }
        ContextMenuDialog contextMenuDlg = new ContextMenuDialog((Activity) this.mContext);
        ArrayList<ContextMenuModel> datas = new ArrayList();
        contextMenuDlg.setContextItemPosition(position);
        ContextMenuModel detail = new ContextMenuModel();
        detail.name = this.mContext.getString(R.string.detail);
        detail.eventCode = 1;
        // Status 4 offers stop (8) and cancel (10); statuses 5 and 7 offer resume (9) and cancel
        // (10); status 8 offers install (2), detail (1) and delete (3). Any other status returns
        // without showing a menu, and DownloadMenuItemListener receives the event codes.
        switch (statusIndex) {
            case 4:
                ContextMenuModel stop = new ContextMenuModel();
                stop.name = this.mContext.getString(R.string.stop_download);
                stop.eventCode = 8;
                datas.add(stop);
                ContextMenuModel cancel = new ContextMenuModel();
                cancel.name = this.mContext.getString(R.string.cancel_download);
                cancel.eventCode = 10;
                datas.add(cancel);
                break;
            case 5:
            case 7:
                ContextMenuModel resume = new ContextMenuModel();
                resume.name = this.mContext.getString(R.string.go_on_download);
                resume.eventCode = 9;
                datas.add(resume);
                ContextMenuModel cancel1 = new ContextMenuModel();
                cancel1.name = this.mContext.getString(R.string.cancel_download);
                cancel1.eventCode = 10;
                datas.add(cancel1);
                break;
            case 8:
                ContextMenuModel install = new ContextMenuModel();
                install.name = this.mContext.getString(R.string.install);
                install.eventCode = 2;
                datas.add(install);
                datas.add(detail);
                ContextMenuModel delete = new ContextMenuModel();
                delete.name = this.mContext.getString(R.string.delete);
                delete.eventCode = 3;
                datas.add(delete);
                break;
            default:
                return;
        }
        contextMenuDlg.setDataAdapter(datas);
        contextMenuDlg.setOnItemClickListener(new DownloadMenuItemListener(this, contextMenuDlg));
        contextMenuDlg.setTitle(item.getAppName());
        contextMenuDlg.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SoftwareEntity item = (SoftwareEntity) getDataList().get(position);
        // Only finished entries (status 8) open the detail screen; taps on other rows do nothing.
        if (8 == item.getStatusIndex()) {
            item.setOperationType(2);
            showSoftwareDetail(item, 2000005);
        }
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        switch (item.getId()) {
            case 44:
                // Posts the same message 0 that onResume uses for a reload.
                this.uiHandler.sendEmptyMessage(0);
                break;
            case 99:
                HelpActivity.onHelpMenuSelectedWithType(item, (Activity) this.mContext, 1);
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared first so the help item is not added twice when the menu is prepared
        // again.
        menu.clear();
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public void onResume() {
        if (this.downloadService == null) {
            this.downloadService = ((BaseSoftwareListActivity) this.mContext).getDownloadBinder();
            // Without a binder the method returns before registering the listener or posting
            // anything, so no data loads until a later resume gets one.
            if (this.downloadService == null) {
                return;
            }
        }
        this.downloadService.setListener(this.downloadListener);
        if (isReloadData()) {
            this.uiHandler.sendEmptyMessage(0);
        } else {
            this.uiHandler.sendEmptyMessage(15);
        }
    }

    @Override
    public void onTitleButtonClick(View v) {
    }

    @Override
    public void refreshListData() {
        ((AppListAdapter) super.getAdapter()).setDataList(buildListModels());
        ((AppListAdapter) super.getAdapter()).notifyDataSetChanged();
        this.uiHandler.sendEmptyMessage(1);
        if (isReloadData()) {
            // Clearing the flag makes the next onResume post message 15 instead of a full reload.
            setReloadData(false);
        }
        if (this.mDataList.size() == 0) {
            // The empty-state message appears only when both sections are empty.
            setMessage(R.string.KONG);
        } else {
            hideMessage();
        }
    }

    public final void showDeleteDialog(SoftwareEntity entity) {
        Dialog dialog = new Dialog(this.mContext);
        dialog.setTitle(getResources().getString(R.string.SHAN_CHU));
        File apkFile = new File(entity.getAppPath());
        // The dialog appears only if the path names an existing regular file; otherwise nothing is
        // shown. The message ends with the app name and the file name in parentheses, such as
        // "App(app.apk)?".
        if (apkFile.isFile()) {
            dialog.setMessage(getResources().getString(R.string.NIN_SHI_FOU_YAO_SHAN_CHU_WEN_JIAN) + entity.getAppName() + "(" + apkFile.getName() + ")?");
            dialog.setPositiveButton(R.string.ok, new DownloadDeleteConfirmListener(this, entity, dialog), 2);
            dialog.setNegativeButton(R.string.cancel, new DeleteCancelListener(this, dialog), 2);
            dialog.show();
        }
    }
}
