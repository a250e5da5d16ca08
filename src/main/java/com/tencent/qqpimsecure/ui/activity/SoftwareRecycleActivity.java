/*
 * Shows the recycle list as one SoftwareRecycleListView and passes almost every activity callback
 * to it: context and options menus, title button clicks, and pause, resume and destroy. A
 * delete-all header button is added in onCreate and exposed through getRecycleButton.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.view.SoftwareRecycleListView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.HeaderButtons;

/**
 * 回收站主界面
 */
public class SoftwareRecycleActivity extends BaseUIActivity {

	/**
	 * 显示列表父容器
	 */
	private SoftwareRecycleListView listView;
	private View recycleButton;

	/**
	 * @return the recycleButton
	 */
	public final View getRecycleButton() {
		return recycleButton;
	}

	@Override
	public int getInfoBarType() {
		return 3;
	}

	@Override
	public View getMainView(LayoutInflater inflater) {
		// Kept in a field because every later callback delegates to this same instance.
		listView = new SoftwareRecycleListView(this);
		listView.initView();
		return listView;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return null;
	}

	@Override
	public boolean isCreateImageLoaderService() {
		return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return listView.onContextItemSelected(item);
	}

	/**
	 * 在title控件上添加按钮
	 */
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		recycleButton = addButton(HeaderButtons.deleteAllButton(0), 0);
		recycleButton.setVisibility(View.VISIBLE);
		setTitleText(R.string.software_recycle);
		// listView is only assigned in getMainView, so this line depends on the base onCreate
		// having already called it.
		registerForContextMenu(listView.getListView());
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		listView.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	protected void onDestroy() {
		// The list is torn down first, while the activity is still intact, then the base teardown
		// runs.
		listView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onNavigationItemClick(View view) {

	}

	/**
	 * option menu item 被点击
	 */
	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
		return listView.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// Pausing the list before the base class and resuming it after keeps the list's active
		// period inside the activity's on both sides.
		listView.onPause();
		super.onPause();
	}

	/**
	 * option menu 即将显示
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The list's return value decides whether the menu is shown.
		return listView.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		listView.onResume();
	}

	@Override
	public void onTitleItemClick(View view) {
		listView.onTitleButtonClick(view);
	}
}
