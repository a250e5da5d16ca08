/*
 * Search screen built around one SoftwareSearchView whose view stack drives Back navigation.
 * getMainView seeds the stack with one entry; onBackPressed closes the history list first,
 * finishes the activity when one entry is left, and otherwise pops the top entry and shows the
 * first view.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.view.SoftwareSearchView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

/**
 * 搜索主界面
 */
public class SoftwareSearchActivity extends BaseUIActivity {

	private SoftwareSearchView searchView;

	@Override
	public int getInfoBarType() {
		return 0;
	}

	@Override
	public View getMainView(LayoutInflater inflater) {
		// The view is reused if already built, but initView and the stack push run on every call,
		// so a second call leaves two entries.
		if (searchView == null)
			searchView = new SoftwareSearchView(this);
		searchView.initView();
		searchView.getViewStack().add(Integer.valueOf(1));
		return searchView;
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
	public void onBackPressed() {
		if (searchView.isHistoryShown()) {
			searchView.hideHistoryList();
		} else if (searchView.getViewStack().size() == 1) {
			finish();
		} else if (searchView.getViewStack().size() > 1) {
			searchView.getViewStack().remove(searchView.getViewStack().size() - 1);
			searchView.setFirstView(0);
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setTitleText(R.string.search);
	}

	@Override
	public void onNavigationItemClick(View view) {

	}

	@Override
	public void onTitleItemClick(View view) {

	}
}
