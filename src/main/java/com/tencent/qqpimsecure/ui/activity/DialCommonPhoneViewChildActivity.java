/*
 * Shows one category of common phone numbers. getMainView reads the category name and child index
 * from the launching intent and builds a DialCommonPhoneChildView from them. onCreate then uses
 * the category name as the title. Context menus are built by that view, while a context item
 * selection is consumed here with no action.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.view.DialCommonPhoneChildView;
import com.tencent.qqpimsecure.view.DialCommonPhoneViewFatherView;

import java.util.List;

public class DialCommonPhoneViewChildActivity extends BaseUIActivity {
	private String categoryName;
	private int childInFather;
	private DialCommonPhoneChildView childView;

	@Override
	public int getInfoBarType() {
		return 0;
	}

	@Override
	public View getMainView(LayoutInflater layoutInflater) {
		Intent intent = getIntent();
		categoryName = intent
				.getStringExtra(DialCommonPhoneViewFatherView.extraCategory);
		// -1 is the fallback when the intent carries no child index.
		childInFather = intent.getIntExtra(
				DialCommonPhoneViewFatherView.extraChildInFather, -1);
		childView = new DialCommonPhoneChildView(this, categoryName,
				childInFather);
		childView.initView();
		return childView;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return null;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the name read in getMainView; it is still null if that method has not run yet.
		setTitleText(categoryName);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		childView.onCreateContextMenu(menu, v, menuInfo);
		
	}

	@Override
	public void onNavigationItemClick(View view) {
	}

	@Override
	public void onTitleItemClick(View v) {
	}
}
