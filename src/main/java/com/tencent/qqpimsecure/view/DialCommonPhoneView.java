/*
 * Shows useful phone numbers grouped by category in a pinned-header list, where tapping a row
 * dials its number and long-pressing opens a dialog to call, text or add the number to contacts.
 * initView asks UsefulNumberManager.initYellowData to fill two parallel lists, category names and
 * number groups. It turns each pair into one titled ListModel section for the adapter and also
 * appends every entity to the flat mDataList. The context dialog stores the pressed row's position
 * and hands its choices to DialCommonMenuListener, so the dialog, the listener and the static
 * context accessors work together. Most other lifecycle and menu callbacks are empty or only call
 * super.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BasePinnedListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.UsefulNumberEntity;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.UsefulNumberManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialCommonMenuListener;
import unnamed.NetworkUtil;
import unnamed.UsefulNumberAdapter;

public class DialCommonPhoneView extends BasePinnedListView<UsefulNumberEntity> {
    /**
     * Parallel to numberGroups: the name at index i titles the group at index i.
     */
    private ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * initView reads one group per category index, so this list must hold at least as many groups
     * as categoryNames has names.
     */
    private ArrayList<ArrayList<UsefulNumberEntity>> numberGroups = new ArrayList<>();
    /**
     * One section per category; this is the list the adapter displays.
     */
    private List<ListModel<UsefulNumberEntity>> listModels = new ArrayList();
    private UsefulNumberManager usefulNumberManager;

    public DialCommonPhoneView(Context context) {
        super(context);
    }

    // Static accessors for the view's context.
    public static Context getViewContext(DialCommonPhoneView view) {
        return view.mContext;
    }

    /**
     * Returns the same mContext as the other two accessors; they differ only in name.
     */
    public static Context getListenerContext(DialCommonPhoneView view) {
        return view.mContext;
    }

    public static Context getDialogContext(DialCommonPhoneView view) {
        return view.mContext;
    }

    @Override
    public void initView() {
        super.initView();
        this.usefulNumberManager = (UsefulNumberManager) ManagerCreator.getManager(UsefulNumberManager.class);
        // The three lists are emptied before initYellowData fills the first two, so the sections
        // reflect only this call's data.
        this.categoryNames.clear();
        this.numberGroups.clear();
        this.listModels.clear();
        this.usefulNumberManager.initYellowData(this.categoryNames, this.numberGroups);
        for (int index = 0; index < this.categoryNames.size(); index++) {
            ArrayList groupData = this.numberGroups.get(index);
            // Example: two categories holding 3 and 5 numbers give 2 sections in listModels and 8
            // entities in mDataList, in category order.
            this.listModels.add(new ListModel(groupData, (String) this.categoryNames.get(index), 0));
            this.mDataList.addAll(groupData);
        }
        // The adapter gets the sectioned models, while mDataList keeps the same entities as one
        // flat list.
        getAdapter().setDataList(this.listModels);
        getAdapter().notifyDataSetChanged();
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
    public int getAddItemButtonType() {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row's entity comes from the adapter by list position, and only its number is passed
        // on to be dialed.
        NetworkUtil.dialNumber(((UsefulNumberEntity) getAdapter().getItem(position)).getNumber());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // A menuInfo of any other type produces no dialog.
        if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
            int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
            ContextMenuDialog contextMenuDialog = new ContextMenuDialog(this.mContext);
            // Storing the row position lets the listener find which number the chosen action
            // applies to.
            contextMenuDialog.setContextItemPosition(position);
            ArrayList<ContextMenuModel> items = new ArrayList();
            ContextMenuModel model = new ContextMenuModel();
            model.name = getResources().getString(R.string.HU_JIAO);
            // Event codes 2, 3 and 4 are what DialCommonMenuListener receives; insertion order
            // is display order.
            model.eventCode = 2;
            items.add(model);
            model = new ContextMenuModel();
            model.name = getResources().getString(R.string.FA_DUAN_XIN);
            model.eventCode = 3;
            items.add(model);
            model = new ContextMenuModel();
            model.name = getResources().getString(R.string.TIAN_JIA_DAO_LIAN_XI_REN);
            model.eventCode = 4;
            items.add(model);
            contextMenuDialog.setDataAdapter(items);
            // The listener gets this view and the dialog, so it can act on the stored position and
            // close the dialog.
            contextMenuDialog.setOnItemClickListener(new DialCommonMenuListener(this, contextMenuDialog));
            UsefulNumberEntity entity = (UsefulNumberEntity) getAdapter().getItem(position);
            // The title reads as the entry's name, a space, then its number.
            contextMenuDialog.setTitle(entity.getName() + " " + entity.getNumber());
            contextMenuDialog.show();
        }
    }

    @Override
    public BaseUIAdapter<UsefulNumberEntity> createAdapter() {
        // Starts empty; initView supplies the real sections.
        return new UsefulNumberAdapter(this.mContext, new ArrayList());
    }

    @Override
    public void loadDataList() {
    }

    @Override
    public void refreshListData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAddItemClicked() {
    }

    @Override
    public void onTitleButtonClick(View view) {
    }

    @Override
    public boolean isPinnedHeaderListView() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Reports every item as handled without acting on it; the actual actions go through the
        // dialog's listener.
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
