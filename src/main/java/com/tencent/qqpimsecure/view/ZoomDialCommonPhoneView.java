/*
 * Shows useful phone numbers as a grouped list. initView gets the useful-number manager and has it
 * fill two parallel lists, group names and each group's entries. It wraps each pair in a ListModel
 * inside listModels, the same list the adapter from createAdapter was built on, so notifying that
 * adapter redraws the groups. The three lists are created once in the constructor and are only
 * cleared and refilled afterwards, so the adapter keeps pointing at the same listModels. The menu,
 * click, title and refresh callbacks do nothing or return false.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.tmsecure.entity.UsefulNumberEntity;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.UsefulNumberManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.UsefulNumberAdapter;

public class ZoomDialCommonPhoneView extends BaseUIListView<UsefulNumberEntity>
{

    public ZoomDialCommonPhoneView(Context context)
    {
        super(context);
        groupNames = new ArrayList<>();
        groupEntries = new ArrayList<>();
        listModels = new ArrayList<>();
    }

    @Override
    public BaseAdapter createAdapter()
    {
        // The adapter shares listModels, which initView fills with the grouped data.
        return new UsefulNumberAdapter(mContext, listModels);
    }

    @Override
    public int getAddItemButtonType()
    {
        return 0;
    }

    @Override
    public View getFooterView()
    {
        return null;
    }

    @Override
    public View getHeaderView()
    {
        return null;
    }

    @Override
    public void initView()
    {
        super.initView();
        usefulNumberManager = ManagerCreator.getManager(UsefulNumberManager.class);
        // Clearing first keeps a repeated initView from appending a second copy of every group.
        groupNames.clear();
        groupEntries.clear();
        listModels.clear();
        usefulNumberManager.initYellowData(groupNames, groupEntries);
        // One list model per yellow-page group
        for(int i = 0; i < groupNames.size(); i++)
        {
            // Index i pairs groupNames[i] with groupEntries[i], so for two names two models are
            // added in name order; if the manager returns fewer entry lists than names, get(i)
            // throws IndexOutOfBoundsException.
            ArrayList arraylist = groupEntries.get(i);
            List list = listModels;
            ListModel listmodel = new ListModel(arraylist, groupNames.get(i), 0);
            list.add(listmodel);
        }
        // Without this the adapter would keep showing what it showed before the lists were cleared
        // and refilled.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void loadDataList()
    {
    }

    @Override
    public void onAddItemClicked()
    {
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo)
    {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel menumodel)
    {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return false;
    }

    @Override
    public void onTitleButtonClick(View view)
    {
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuitem)
    {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
    }

    @Override
    public void refreshListData()
    {
    }

    /**
     * Each group's entries, aligned by index with groupNames.
     */
    private ArrayList<ArrayList<UsefulNumberEntity>> groupEntries;
    private ArrayList<String> groupNames;
    private List<ListModel<UsefulNumberEntity>> listModels;
    private UsefulNumberManager usefulNumberManager;
}
