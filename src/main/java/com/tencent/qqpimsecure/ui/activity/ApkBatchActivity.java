/*
 * Batch-delete screen whose main content is an ApkBatchListView. The activity adds a delete-all
 * title button. It forwards options-menu creation, menu selection, resume and title clicks to
 * mView, cast to BaseListView or BaseView.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.view.ApkBatchListView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public class ApkBatchActivity extends BaseUIActivity {
	private View deleteButton;

	public final View getDeleteButton() {
		return deleteButton;
	}

	@Override
	public int getInfoBarType() {
		return 1;
	}

	@Override
	public View getMainView(LayoutInflater layoutInflater) {
		ApkBatchListView apkBatchListView = new ApkBatchListView(this);
		apkBatchListView.initView();
		return apkBatchListView;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleText(R.string.batch_delete);
		// The button is stored so getDeleteButton can return it; before onCreate runs, the getter
		// returns null.
		deleteButton = addButton(mTitleButtonFactory.deleteAllButton(0), 0);		
		setTitleIconVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The cast assumes mView is a BaseListView. The view adds its menu items before the
		// superclass call.
		BaseListView baseListView = (BaseListView) mView;
		baseListView.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onNavigationItemClick(View view) {		
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
		BaseListView baseListView = (BaseListView) mView;
		baseListView.onOptionsItemSelected(menuModel);
		return super.onOptionsItemSelected(menuModel);
	}

	@Override
	public void onResume() {
		super.onResume();
		// super.onResume runs first, then the list view runs its own resume.
		BaseListView baseListView = (BaseListView) mView;
		baseListView.onResume();
	}

	@Override
	public void onTitleItemClick(View view) {
		BaseView baseView = (BaseView) mView;
		baseView.onTitleButtonClick(view);
	}
}
