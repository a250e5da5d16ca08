/*
 * Splits the installed apps into two titled sections by whether the platform reports them as
 * installed on external storage. loadDataList fills phoneList and sdCardList from softwareManager.
 * buildModels wraps the two lists as sections and rebuilds mDataList as the phone list followed by
 * the SD list, so a flat click position maps to the right entity. onResume, startCollecting and
 * the refresh menu item all reload and rebuild synchronously on the calling thread. A tap opens
 * the system details screen for that package.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoConverter;
import unnamed.DefaultAppListAdapter;
import unnamed.SoftwareEntity;

/**
 * Software move tab: the installed third-party apps, split into those on the phone and those on
 * the SD card. Tapping one opens its system details screen, where it is moved between the two.
 */
public class SoftwareMoveView extends BaseSoftwareListView<SoftwareEntity> {

    /**
     * Filled by loadDataList and read by buildModels; both lists are cleared at every load, so
     * reloading never duplicates entries.
     */
    private List<SoftwareEntity> phoneList = new ArrayList<SoftwareEntity>();

    private List<SoftwareEntity> sdCardList = new ArrayList<SoftwareEntity>();

    public SoftwareMoveView(Context context) {
        super(context);
    }

    /**
     * mDataList must follow the section order: with 3 phone apps and 2 SD apps, positions 0–2 are
     * phone apps and 3–4 are SD apps. onItemClick relies on this.
     */
    private List<ListModel<SoftwareEntity>> buildModels() {
        List<ListModel<SoftwareEntity>> models = new ArrayList<ListModel<SoftwareEntity>>();
        models.add(new ListModel<SoftwareEntity>(phoneList, mContext.getString(R.string.software_on_phone), 0));
        models.add(new ListModel<SoftwareEntity>(sdCardList, mContext.getString(R.string.software_on_sdcard), 0));
        // Cleared and refilled rather than replaced, so the list object the base class holds stays
        // the same.
        mDataList.clear();
        mDataList.addAll(phoneList);
        mDataList.addAll(sdCardList);
        return models;
    }

    @Override
    public BaseUIAdapter<SoftwareEntity> createAdapter() {
        return new DefaultAppListAdapter(mContext, this, buildModels(), 0);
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
    public void loadDataList() {
        // Start from empty so apps removed since the last load disappear.
        phoneList.clear();
        sdCardList.clear();
        List<SoftwareEntity> installed = AppInfoConverter.convert(softwareManager.getAllInstalledApp(1, false, true,
                true, 0), false);
        for (SoftwareEntity entity : installed) {
            // The package is looked up again for its flags; a null result places the app in
            // phoneList.
            ApplicationInfo info = softwareManager.getApplicationInfo(entity.getPkgName());
            // The platform sets FLAG_EXTERNAL_STORAGE on apps installed on external storage.
            if (info != null && (info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                sdCardList.add(entity);
            } else {
                phoneList.add(entity);
            }
        }
    }

    @Override
    public void refreshListData() {
        // Rebuilding the models also refreshes mDataList, which must happen before the adapter
        // redraws.
        getAdapter().setDataList(buildModels());
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Load before refresh, because buildModels reads the lists that loadDataList fills.
        loadDataList();
        refreshListData();
    }

    @Override
    public void startCollecting() {
        onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The move itself is offered by the system details screen; nothing here changes where an
        // app is installed.
        softwareManager.goToInstalledAppDetails(mContext, mDataList.get(position).getPkgName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        menu.add(Menu.NONE, 44, 0, R.string.refresh).setIcon(R.drawable.menu_icon_refresh);
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        if (item.getId() == 44) {
            // Refresh runs the same full reload as resuming the tab.
            onResume();
        } else {
            HelpActivity.onHelpMenuSelected(item, (Activity) mContext);
        }
        return true;
    }

    @Override
    public void onTitleButtonClick(View v) {
    }

    @Override
    public void onAddItemClicked() {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }
}
