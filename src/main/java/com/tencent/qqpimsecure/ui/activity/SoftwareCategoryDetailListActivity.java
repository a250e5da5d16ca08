/*
 * Shows the software entries of one category in a single list screen, with the category passed in
 * the launching intent under "mCategory". getMainView builds and initializes the list view, and
 * onCreate, running after the base setup, reads it back from mView, titles the screen from the
 * category and then forwards menu calls to that list.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.view.SoftwareCategoryDetailListView;

import java.util.List;

import unnamed.RuleConfig;
import unnamed.SoftwareEntity;

public class SoftwareCategoryDetailListActivity extends BaseUIActivity {
	private BaseUIListView<SoftwareEntity> listView;
	private RuleConfig category;

	@Override
	public int getInfoBarType() {
		return 0;
	}

	@Override
	public View getMainView(LayoutInflater inflater) {
		BaseView view = new SoftwareCategoryDetailListView(
				this);
		view.initView();
		return view;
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
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The cast relies on super.onCreate having placed the view built by getMainView in mView,
		// so this line must stay after that call.
		listView = (BaseUIListView<SoftwareEntity>) mView;
		category = (RuleConfig) getIntent().getSerializableExtra("mCategory");
		// The category is not checked for null, so the launching intent must carry a RuleConfig
		// under "mCategory".
		setTitleText(category.getValue());
		setTitleIconVisibility(View.GONE);
	}

	@Override
	public void onNavigationItemClick(View view) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each time the screen returns to the foreground, message 2 is posted to the list view's
		// handler.
		listView.getHandler().sendEmptyMessage(2);
	}

	@Override
	public void onTitleItemClick(View view) {

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true after delegating keeps the menu displayed whatever the list did with it.
		listView.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
		listView.onOptionsItemSelected(item);
		return true;
	}
}
