/*
 * Hosts three list views behind navigation tabs and switches title buttons and info-bar content as
 * tabs change. When the device profile is disabled, the first two tab buttons and the first two
 * views are dropped together. onCreate adds two hidden title buttons and selects the tab with id
 * 126. onTabChanged then shows the button for the selected id and refreshes the info bar. Result,
 * resume and title-click events go to the current view, and the bubble tips manager is created on
 * first request.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.service.BubbleTipsManager;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.DayChoiceListView;
import com.tencent.qqpimsecure.view.NecessaryInstalledListView;
import com.tencent.qqpimsecure.view.SoftwareCategoryListView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppListAdapter;
import unnamed.DeviceProfiles;
import unnamed.SoftwareEntity;

public class MarketActivity extends BaseSoftwareListActivity implements TabHost.OnTabChangeListener {
	private View firstTitleButton; // 搜索 & 升级
	private View secondTitleButton; // 一键全部安装
	private View currentTitleButton; // 当前标题按钮

	private boolean firstVisit = true;

	private BubbleTipsManager bubbleTipsManager;

	/**
	 * The argument is not read; the flag is always cleared.
	 */
	public final void clearFirstVisit(boolean bool) {
		firstVisit = false;
	}

	public final View getCurrentTitleButton() {
		return currentTitleButton;
	}

	public final BubbleTipsManager getBubbleTipsManager() {
		// Created only on first request, so onPause must null-check the field before dismissing.
		if(bubbleTipsManager == null){
			bubbleTipsManager = new BubbleTipsManager(this);
		}
		return bubbleTipsManager;
	}

	public final boolean isFirstVisit() {
		return firstVisit;
	}

	public final View getSecondTitleButton() {
		return secondTitleButton;
	}

	@Override
	public int getInfoBarType() {
		return 1;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		List<ButtonModel> list = mNavigationButtonFactory.getRecommendTabs();
		// This removal uses the same condition as getNavigationViewList, so both lists lose their
		// first two entries.
		if (!DeviceProfiles.getProfile().isEnabled()) {
			// After the first removal, the old second entry shifts to index 0, so two calls drop
			// the original first two.
			list.remove(0);
			list.remove(0);
		}
		return list;
	}

	@Override
	public int getNavigationIndex() {
		return 0;
	}

	@Override
	public List<BaseView> getNavigationViewList() {
		List<BaseView> list = new ArrayList<BaseView>();
		BaseView baseview = new DayChoiceListView(this);
		BaseView baseview1 = new NecessaryInstalledListView(this);
		BaseView baseview2 = new SoftwareCategoryListView(this);
		list.add(baseview);
		list.add(baseview1);
		list.add(baseview2);

		// Every view is initialised before the profile check, including the ones removed just
		// after.
		baseview.initView();
		baseview1.initView();
		baseview2.initView();

		if (!DeviceProfiles.getProfile().isEnabled()) {
			list.remove(0);
			list.remove(0);
		}
		return list;
	}

	@Override
	public boolean isCreateImageLoaderService() {
		return true;
	}

	@Override
	public void onActivityResult(int i, int j, Intent intent) {
		super.onActivityResult(i, j, intent);
		getCurrentView().onActivityResult(i, j, intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setOnNavigationItemChangedListener(this);

		// init title bar button
		firstTitleButton = addButton(mTitleButtonFactory.searchButton(), 0);
		secondTitleButton = addButton(mTitleButtonFactory.oneKeyInstallAllButton(0), 0);

		// hidden until the matching tab is selected
		firstTitleButton.setVisibility(View.GONE);
		secondTitleButton.setVisibility(View.GONE);

		setTitleText(R.string.day_choice);
		setCurrentNavigationItem(126);

		firstVisit = true;
	}


	@Override
	public void onPause() {
		if(bubbleTipsManager != null){
			bubbleTipsManager.dismissPOPWithoutAnimation();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		getCurrentView().onResume();
	}

	@Override
	public void onTabChanged(String s) {
		// The tab tag is parsed as an index into mNavigationButtonList, and that button's id picks
		// the case. A non-numeric tag throws NumberFormatException.
		switch (mNavigationButtonList.get(Integer.parseInt(s)).getId()) {
		case 126: {
			currentTitleButton = firstTitleButton;
			firstTitleButton.setVisibility(View.VISIBLE);
			secondTitleButton.setVisibility(View.GONE);

			getInfoBarView().doRefresh(this);
			break;
		}

		case 105: {
			firstTitleButton.setVisibility(View.VISIBLE);
			secondTitleButton.setVisibility(View.GONE);
			getInfoBarView().doRefresh(this);
			break;

		}

		case 103: {
			currentTitleButton = secondTitleButton;
			firstTitleButton.setVisibility(View.GONE);
			secondTitleButton.setVisibility(View.VISIBLE);
			getInfoBarView().doRefresh(this);

			// This sums the sizes of all selected packages by matching each selected key against
			// every entity's package name. For example, selecting a (3 MB) and b (2 MB) passes 5
			// MB. An entity listed twice is counted twice.
			AppListAdapter appListAdapter = (AppListAdapter) getCurrentView().getAdapter_2();
			long freeSize = 0;
			for (String selectedSoftwarePkgKey : appListAdapter.getSelectedPkgs()) {
				for (SoftwareEntity softwareEntity : appListAdapter.getDataList()) {
					if (selectedSoftwarePkgKey.equals(softwareEntity.getPkgName())) {
						freeSize += softwareEntity.getSize();
					}
				}
			}
			getInfoBarView().reduceSDCardMemory(freeSize);
			break;
		}
		}
		// Runs for every tab id, so the newly shown view refreshes and the title follows the
		// selected button's text.
		getCurrentView().onResume();
		setTitleText(mNavigationButtonList.get(Integer.parseInt(s)).getText());
	}

	@Override
	public void onTitleItemClick(View view) {
		getCurrentView().onTitleButtonClick(view);
	}
}
