/*
 * Lists the apps from the shared SoftwareCenterActivity.items, tracks checked package names in
 * BatchAppListAdapter, and uninstalls the checked apps after a confirmation dialog. initView
 * registers a PACKAGE_REMOVED receiver, and onDetachedFromWindow unregisters it. refreshListData
 * rebuilds the models and prunes the selection to packages still listed. onTitleButtonClick
 * collects the checked entities and chooses the dialog's buttons by whether root is available. The
 * listener classes receive this view and reach its state through the static accessors.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.ui.activity.SoftwareCenterActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.SoftwareManager;
import com.tencent.tmsecure.utils.ScriptHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BatchAppListAdapter;
import unnamed.MenuHelper;
import unnamed.SoftwareBatchRemovedReceiver;
import unnamed.SoftwareBatchCancelListener;
import unnamed.SoftwareBatchConfirmListener;
import unnamed.SoftwareBatchDismissListener;
import unnamed.SoftwareBatchUninstallListener;
import unnamed.SoftwareEntity;
import unnamed.ToastUtil;

/**
 * Batch uninstall: the third-party apps handed over in SoftwareCenterActivity.items, checked one
 * by one; the title button uninstalls the checked ones, silently through the root shell when root
 * is there, otherwise one after another through the system installer. Removed packages leave the
 * list as their PACKAGE_REMOVED broadcasts arrive.
 */
public class SoftwareBatchListView extends BaseSoftwareListView<SoftwareEntity> {

    /** Runs the installer-driven uninstall chain (BatchUninstallTask). */
    public SoftwareManager uninstallObserver;

    /** Message 2 refreshes the list after a package was removed. */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == 2) {
                refreshListData();
            }
        }
    };

    /**
     * Entities checked at the last title-button press, kept in list order; the confirm listener
     * gets a copy, so later clears do not affect a run already started.
     */
    private List<SoftwareEntity> selectedList = new ArrayList<SoftwareEntity>();

    private SoftwareBatchRemovedReceiver removedReceiver;

    public SoftwareBatchListView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        // The same manager the base class holds as softwareManager, exposed under this public
        // name.
        uninstallObserver = softwareManager;
        removedReceiver = new SoftwareBatchRemovedReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        // PACKAGE_REMOVED intents carry package: data URIs; without this scheme the filter matches
        // none of them.
        filter.addDataScheme("package");
        mContext.registerReceiver(removedReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check plus the reset make unregistering happen at most once per registration.
        if (removedReceiver != null) {
            mContext.unregisterReceiver(removedReceiver);
            removedReceiver = null;
        }
        super.onDetachedFromWindow();
    }

    private List<ListModel<SoftwareEntity>> buildModels() {
        List<ListModel<SoftwareEntity>> models = new ArrayList<ListModel<SoftwareEntity>>();
        models.add(new ListModel<SoftwareEntity>(mDataList, null, 1, false));
        return models;
    }

    private BatchAppListAdapter batchAdapter() {
        return (BatchAppListAdapter) getAdapter();
    }

    @Override
    public BaseUIAdapter<SoftwareEntity> createAdapter() {
        return new BatchAppListAdapter(mContext, this, buildModels(), 2, false);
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
        // The same list object as SoftwareCenterActivity.items, not a copy, so anything that
        // changes that list changes what a refresh shows.
        mDataList = SoftwareCenterActivity.items;
    }

    @Override
    public void refreshListData() {
        batchAdapter().setDataList(buildModels());
        batchAdapter().notifyDataSetChanged();
        // Selections of packages no longer listed are dropped.
        List<String> kept = new ArrayList<String>();
        // Selections {a, b, c} with the list now {a, c} become {a, c}.
        for (SoftwareEntity entity : mDataList) {
            if (batchAdapter().getSelectedPkgs().contains(entity.getPkgName())) {
                kept.add(entity.getPkgName());
            }
        }
        batchAdapter().setSelectedPkgs(kept);
        // The count is recomputed after pruning, so it matches the kept selections.
        batchAdapter().updateSelectedCount();
        if (mDataList.isEmpty()) {
            setMessage(R.string.no_software_to_uninstall);
        } else {
            hideMessage();
        }
    }

    @Override
    public void onResume() {
        loadDataList();
        refreshListData();
    }

    @Override
    public void startCollecting() {
        // Collecting here only re-reads the handed-over list and redraws it.
        onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap anywhere in the row acts as a tap on its checkbox; rows without R.id.item_check
        // are ignored.
        CheckBoxView checkBox = (CheckBoxView) view.findViewById(R.id.item_check);
        if (checkBox != null) {
            checkBox.onClick(checkBox);
        }
    }

    @Override
    public void onTitleButtonClick(View v) {
        // Rebuilt from the adapter's current selection on every press.
        selectedList.clear();
        ArrayList<String> pkgNames = new ArrayList<String>();
        for (SoftwareEntity entity : mDataList) {
            if (batchAdapter().getSelectedPkgs().contains(entity.getPkgName())) {
                selectedList.add(entity);
                pkgNames.add(entity.getPkgName());
            }
        }
        // With nothing checked, a toast appears and no dialog opens.
        if (selectedList.isEmpty()) {
            ToastUtil.showLongResId(mContext, R.string.hint_batch_uninstall_not_select);
            return;
        }
        Dialog dialog = new Dialog(mContext);
        dialog.setTitle(R.string.batch_uninstall);
        // The number of checked apps is the format argument of the confirmation text.
        dialog.setMessage(String.format(getResources().getString(R.string.confirm_batch_uninstall), selectedList.size()));
        if (ScriptHelper.canRuningInRoot()) {
            // With root the checked apps go silently; the installer route stays on offer.
            dialog.setPositiveButton(R.string.ok, new SoftwareBatchConfirmListener(this,
                    new ArrayList<SoftwareEntity>(selectedList), true, dialog), 2);
            // The neutral button passes the package names, not the entities, to the one-by-one
            // listener.
            dialog.setNeutralButton(R.string.uninstall_one_by_one, new SoftwareBatchUninstallListener(this, pkgNames, dialog), 2);
            dialog.setNegativeButton(R.string.cancel, new SoftwareBatchDismissListener(this, dialog), 2);
        } else {
            // Without root the confirm listener gets false, and cancelling uses a different
            // listener class from the root case.
            dialog.setPositiveButton(R.string.ok, new SoftwareBatchConfirmListener(this,
                    new ArrayList<SoftwareEntity>(selectedList), false, dialog), 2);
            dialog.setNegativeButton(R.string.cancel, new SoftwareBatchCancelListener(this, dialog), 2);
        }
        dialog.show();
    }

    /** Uninstalls through the root shell; each removal then arrives as PACKAGE_REMOVED. */
    public void uninstallDirectly(List<String> pkgNames) {
        List<String> commands = new ArrayList<String>();
        for (String pkg : pkgNames) {
            // One pm uninstall command per package, all run in a single root script.
            commands.add("pm uninstall " + pkg);
        }
        // Any non-zero exit shows one failure toast for the whole batch; packages that were
        // removed still report through their broadcasts.
        if (ScriptHelper.runScriptAsRoot(commands) != 0) {
            ToastUtil.showLongResId(mContext, R.string.hint_delete_fail);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuHelper.addBatchSelectItems(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel model) {
        List<String> selected = new ArrayList<String>();
        // Id 30 checks every listed package, and id 39 clears them all by applying the empty list;
        // any other id is left unhandled.
        if (model.getId() == 30) {
            for (SoftwareEntity entity : mDataList) {
                selected.add(entity.getPkgName());
            }
        } else if (model.getId() != 39) {
            return false;
        }
        batchAdapter().setSelectedPkgs(selected);
        batchAdapter().notifyDataSetChanged();
        batchAdapter().updateSelectedCount();
        return true;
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

    public static List<SoftwareEntity> getSoftwareList(SoftwareBatchListView view) {
        return view.mDataList;
    }

    public static List<SoftwareEntity> getSelectedList(SoftwareBatchListView view) {
        return view.selectedList;
    }

    /**
     * The three Context accessors all return the same mContext.
     */
    public static Context getUninstallActivity(SoftwareBatchListView view) {
        return view.mContext;
    }

    public static Context getActivityContext(SoftwareBatchListView view) {
        return view.mContext;
    }

    public static Context getContext(SoftwareBatchListView view) {
        return view.mContext;
    }
}
