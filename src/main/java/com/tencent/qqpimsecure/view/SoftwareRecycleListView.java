/*
 * Lists the APK files found in CachePaths.apkRecycleDir and acts on them. loadDataList converts
 * softwareManager's APK listing into entities and falls back to an empty list on any exception.
 * refreshListData rebuilds the single-section model and shows the empty-bin text when there is
 * nothing to list. Reinstalling passes the entity's file path to installApkFile. Deleting removes
 * files and then calls onResume, which reads the directory again, so the list always follows what
 * is on disk rather than what was removed.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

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
import java.util.List;

import unnamed.AppInfoConverter;
import unnamed.CachePaths;
import unnamed.RecycleAppListAdapter;
import unnamed.SoftwareEntity;

/**
 * The software recycle bin: the APKs kept in CachePaths.apkRecycleDir. A row's button or the
 * context menu reinstalls an app from its APK; the context menu also deletes one, the title button
 * empties the bin.
 */
public class SoftwareRecycleListView extends BaseSoftwareListView<SoftwareEntity> {

    public SoftwareRecycleListView(Context context) {
        super(context);
    }

    /**
     * One untitled section wrapping mDataList, so positions from clicks and context menus index
     * mDataList directly.
     */
    private List<ListModel<SoftwareEntity>> buildModels() {
        List<ListModel<SoftwareEntity>> models = new ArrayList<ListModel<SoftwareEntity>>();
        models.add(new ListModel<SoftwareEntity>(mDataList, null, 1, false));
        return models;
    }

    @Override
    public BaseUIAdapter<SoftwareEntity> createAdapter() {
        return new RecycleAppListAdapter(mContext, this, buildModels(), 2);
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
        // Any exception while listing or converting is caught, and the bin then shows as empty
        // instead of failing.
        try {
            mDataList = AppInfoConverter.convert(softwareManager.getApkList(new File(CachePaths.apkRecycleDir),
                    new String[] {}, true, true), false);
        } catch (Exception e) {
            // A new list object replaces the old one here and on success, so refreshListData has
            // to rebuild the models rather than only notify.
            mDataList = new ArrayList<SoftwareEntity>();
        }
    }

    @Override
    public void refreshListData() {
        // Models are rebuilt because loadDataList hands mDataList a new list object every time.
        getAdapter().setDataList(buildModels());
        getAdapter().notifyDataSetChanged();
        if (mDataList.isEmpty()) {
            setMessage(R.string.software_recycle_empty);
        } else {
            hideMessage();
        }
    }

    @Override
    public void onResume() {
        // Reading the directory must come before the refresh, since the refresh shows whatever
        // mDataList holds.
        loadDataList();
        refreshListData();
    }

    @Override
    public void startCollecting() {
        onResume();
    }

    /** The row button: reinstalls the app from its kept APK. */
    public void onActionButtonClick(SoftwareEntity entity) {
        // The path is the APK file found in the recycle directory.
        installApkFile(entity.getAppPath());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row does the same as its button: it reinstalls.
        onActionButtonClick(mDataList.get(position));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The entity is taken when the menu opens and captured as final, so the listener acts on
        // this record even if the list is reloaded before a choice is made.
        final SoftwareEntity entity = mDataList.get(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        final ContextMenuDialog menuDialog = new ContextMenuDialog(mContext);
        ArrayList<ContextMenuModel> items = new ArrayList<ContextMenuModel>();
        ContextMenuModel install = new ContextMenuModel();
        install.name = getResources().getString(R.string.install);
        // Event code 1 means install and 2 means delete; the listener checks only for 1, so any
        // other code deletes.
        install.eventCode = 1;
        items.add(install);
        ContextMenuModel delete = new ContextMenuModel();
        delete.name = getResources().getString(R.string.delete);
        delete.eventCode = 2;
        items.add(delete);
        menuDialog.setDataAdapter(items);
        menuDialog.setTitle(entity.getAppName());
        menuDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (menuDialog.getItem(position).eventCode == 1) {
                    onActionButtonClick(entity);
                } else {
                    // After the delete attempt, onResume reads the directory again, so a file that
                    // could not be removed shows up again.
                    new File(entity.getAppPath()).delete();
                    onResume();
                }
                // Dismissed after either action.
                menuDialog.dismiss();
            }
        });
        menuDialog.show();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    /** The title button empties the bin after a confirmation. */
    @Override
    public void onTitleButtonClick(View v) {
        // With nothing listed there is nothing to empty, so no dialog is shown.
        if (mDataList.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle(R.string.software_recycle);
        dialog.setMessage(R.string.software_recycle_clear_confirm);
        dialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the files as last loaded; an APK that arrived after the last load is not
                // in mDataList and stays.
                for (SoftwareEntity entity : mDataList) {
                    new File(entity.getAppPath()).delete();
                }
                dialog.dismiss();
                // The reload afterwards shows the empty-bin text if every file went.
                onResume();
            }
        }, 2);
        dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, 2);
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        // Id 44 is the one onOptionsItemSelected treats as refresh.
        menu.add(Menu.NONE, 44, 0, R.string.refresh).setIcon(R.drawable.menu_icon_refresh);
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        if (item.getId() == 44) {
            // Refresh runs the same directory reload as resuming.
            onResume();
        } else {
            HelpActivity.onHelpMenuSelected(item, (Activity) mContext);
        }
        return true;
    }

    @Override
    public void onAddItemClicked() {
    }
}
