/*
 * A list view over SimpleAdapterModel items in which every overridden hook does nothing. It
 * supplies no adapter, header or footer, reports add-button type 0, loads and refreshes no data,
 * and answers each menu or selection callback with false.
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

public class SecureCallLogView extends BaseUIListView<SimpleAdapterModel> {

	public SecureCallLogView(Context context) {
		super(context);
	}
	
	public SecureCallLogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BaseAdapter createAdapter() {
		// No adapter is built, so the base class receives null instead of an adapter over the
		// model type.
		return null;
	}

	@Override
	public int getAddItemButtonType() {
		// Type 0 differs from the 1 that SecureContactView reports, which shows an add action.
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
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onAddItemClicked() {
		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onTitleButtonClick(View view) {
	}

	@Override
	public void refreshListData() {
		
	}

}
