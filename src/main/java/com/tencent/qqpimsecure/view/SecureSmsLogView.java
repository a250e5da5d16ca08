/*
 * Supplies a list view over SimpleAdapterModel items in which every callback is empty or returns a
 * fixed value. It has no adapter, header or footer (each returns null), every menu and
 * context-menu handler returns false, and the add-item button type is 0. Clicks, activity results,
 * loads and refreshes do nothing, and both constructors only pass their arguments to
 * BaseUIListView.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.uilib.model.SimpleAdapterModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;

public class SecureSmsLogView extends BaseUIListView<SimpleAdapterModel>
{
    public SecureSmsLogView(Context context)
    {
        super(context);
    }

    public SecureSmsLogView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    /**
     * Returns null, so any caller asking this view for its adapter gets no adapter object.
     */
    @Override
    public BaseAdapter createAdapter()
    {
        return null;
    }

    /**
     * This handler, like the other menu and context-menu handlers here, returns false to report
     * that nothing was created, prepared or handled.
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu )
    {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected( TabMenuView.MenuModel menumodel )
    {
        return false;
    }

    @Override
    public void onCreateContextMenu( ContextMenu contextmenu, View view,
            ContextMenu.ContextMenuInfo contextmenuinfo )
    {
    }

    @Override
    public boolean onContextItemSelected( MenuItem menuitem )
    {
        return false;
    }

    @Override
    public void onItemClick( AdapterView<?> adapterview, View view, int i, long l )
    {
        
    }

    @Override
    public void refreshListData()
    {
    }

    /**
     * Always 0; this view reports no other add-item button type.
     */
    @Override
    public int getAddItemButtonType()
    {
        return 0;
    }

    @Override
    public void onAddItemClicked()
    {
    }

    /**
     * The footer and header are both null, so this view supplies no extra rows around its list.
     */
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
    public void loadDataList()
    {
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
    }

    @Override
    public void onTitleButtonClick( View button )
    {
    }
}
