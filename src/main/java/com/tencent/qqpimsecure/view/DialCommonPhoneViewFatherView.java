/*
 * Lists useful-number categories by name only, and tapping one opens
 * DialCommonPhoneViewChildActivity for that category. initView loads the same category data as the
 * flat number view, puts the names into mDataList and gives the number groups to
 * DialCategoryAdapter through setCategories. The adapter is built by createAdapter through
 * createUiAdapter over one untitled model that wraps mDataList. onResume re-wraps mDataList,
 * refreshes the adapter and writes the category count into the activity's info bar.
 */
package com.tencent.qqpimsecure.view;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.ui.activity.DialCommonPhoneViewChildActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.UsefulNumberEntity;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.UsefulNumberManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialCategoryAdapter;

public class DialCommonPhoneViewFatherView extends BaseContactListView<String> {
    /**
     * Intent extra keys written by onItemClick: the category name and its row position.
     */
    public static String extraCategory = "category";
    public static String extraChildInFather = "child_in_father";
    private List<String> categoryNames;
    private ArrayList<ArrayList<UsefulNumberEntity>> numberGroups;
    private List<ListModel<UsefulNumberEntity>> listModels;
    private UsefulNumberManager usefulNumberManager;

    @Override
    public void initView() {
        super.initView();
        this.usefulNumberManager = (UsefulNumberManager) ManagerCreator.getManager(UsefulNumberManager.class);
        // Fresh lists are made on each call, so the clear calls below act on empty lists.
        this.categoryNames = new ArrayList<String>();
        this.numberGroups = new ArrayList<ArrayList<UsefulNumberEntity>>();
        this.listModels = new ArrayList<ListModel<UsefulNumberEntity>>();
        this.categoryNames.clear();
        this.numberGroups.clear();
        this.listModels.clear();
        // The cast matches the runtime type, because the field is declared as List but was just
        // assigned an ArrayList.
        this.usefulNumberManager.initYellowData((ArrayList) this.categoryNames, this.numberGroups);
        for (int i = 0; i < this.categoryNames.size(); i++) {
            this.mDataList.add(this.categoryNames.get(i));
        }
        ((DialCategoryAdapter) this.mAdapter).setCategories(this.numberGroups);
    }

    @Override
    public BaseUIAdapter<String> getAdapter() {
        return (DialCategoryAdapter) this.mAdapter;
    }

    @Override
    public BaseAdapter createAdapter() {
        return createUiAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        List listModels = new ArrayList();
        // The model wraps mDataList itself rather than a copy, so it shows whatever names initView
        // has added.
        listModels.add(new ListModel(this.mDataList, null, 1));
        getAdapter().setDataList(listModels);
        getAdapter().notifyDataSetChanged();
        // Example: with 12 category names in mDataList, the format string receives the number 12.
        getActivity().getInfoBarView().setCommonText(String.format(getResources().getString(R.string.GONG_YOU_CHANG_YONG_HAO_MA_FEN_LEI), new Object[]{Integer.valueOf(this.mDataList.size())}));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final BaseUIAdapter createUiAdapter() {
        List listModels = new ArrayList();
        // The model built here references mDataList before initView fills it; because it holds the
        // list and not a snapshot, the names added later show up.
        listModels.add(new ListModel(this.mDataList, null, 1));
        return new DialCategoryAdapter(this.mContext, listModels);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String str = (String) getDataList().get(position);
        Intent intent = new Intent();
        intent.putExtra(extraCategory, str);
        // The position matches the category's index in numberGroups when mDataList holds only the
        // names added by initView, in load order.
        intent.putExtra(extraChildInFather, position);
        intent.setClass(this.mContext, DialCommonPhoneViewChildActivity.class);
        this.mContext.startActivity(intent);
    }

    protected DialCommonPhoneViewFatherView() {
        super(null, 0);
    }
}
