/*
 * Hosts the software screen as three navigation tabs (MySoftwareListView, ApkManagerListView and
 * SoftwareMoveView), each built and initialized in getNavigationViewList. onCreate adds two header
 * buttons, picks the starting tab from the intent's "where" extra and registers the lists of the
 * first two tabs for context menus. onTabChanged then keeps the header buttons, title and info bar
 * in step with the selected tab. Lifecycle calls and activity results are forwarded to whichever
 * tab view is current, and the static items list is shared by all instances until onDestroy drops
 * it.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.service.BubbleTipsManager;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.ApkManagerListView;
import com.tencent.qqpimsecure.view.BaseSoftwareListView;
import com.tencent.qqpimsecure.view.MySoftwareListView;
import com.tencent.qqpimsecure.view.SoftwareMoveView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HeaderButtons;
import unnamed.SoftwareEntity;

/**
 * 我的软件主界面
 */
public class SoftwareCenterActivity extends BaseSoftwareListActivity implements
		TabHost.OnTabChangeListener {

	/**
	 * Static, so every instance and any other class see the same list; it is set to null when this
	 * activity is destroyed.
	 */
	public static List<SoftwareEntity> items = new ArrayList<SoftwareEntity>();
	private View currentTabView;
	private View packageManagerButton;
	private View mySoftwareButton;
	private BubbleTipsManager bubbleTipsManager;
	/**
	 * Clears the initialized flag whatever is passed; onCreate sets it back to true.
	 */
	public final void resetInitialized(boolean value){
		this.initialized = false;
	}

	/**
	 * @return the bubbleTipsManager
	 */
	public final BubbleTipsManager getBubbleTipsManager() {
		// Created on first request and then reused for the life of the activity.
		if (bubbleTipsManager == null)
			bubbleTipsManager = new BubbleTipsManager(this);
		return bubbleTipsManager;
	}

	private boolean initialized = true;

	public final boolean isInitialized() {
		return initialized;
	}

	public final View getCurrentTabView() {
		return currentTabView;
	}

	@Override
	public int getInfoBarType() {
		return 1;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return mNavigationButtonFactory.getSoftwareTabs();
	}

	@Override
	public int getNavigationIndex() {
		return 0;
	}

	@Override
	public List<BaseView> getNavigationViewList() {
		// Order matters: list indexes line up with navigation positions, and onCreate registers
		// context menus on entries 0 and 1 only, which must stay BaseSoftwareListView subclasses.
		List<BaseView> list = new ArrayList<BaseView>();
		BaseView mySoftwareList = new MySoftwareListView(this);
		BaseView packageManager = new ApkManagerListView(this);
		BaseView softwareMove = new SoftwareMoveView(this);
		list.add(mySoftwareList);
		list.add(packageManager);
		list.add(softwareMove);
		mySoftwareList.initView();
		packageManager.initView();
		softwareMove.initView();
		return list;
	}

	@Override
	public boolean isCreateImageLoaderService() {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getCurrentView().onActivityResult(requestCode,
				resultCode, data);
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		this.setOnNavigationItemChangedListener(this);
		// Both buttons are added up front and only their visibility is switched afterwards, here
		// and in onTabChanged.
		packageManagerButton = addButton(HeaderButtons.installAllButton(0), 0);
		mySoftwareButton = addButton(HeaderButtons.updateAllButton(0), 0);
		// A missing extra defaults to 1, the software list; any value other than 1 or 2 leaves the
		// tab, title, button visibility and currentTabView untouched.
		int wherefrom = getIntent().getIntExtra("where",
				1);
		if (wherefrom == 1) {
			packageManagerButton.setVisibility(View.GONE);
			mySoftwareButton.setVisibility(View.VISIBLE);
			currentTabView = mySoftwareButton;
			setCurrentNavigationItem(102);
			setTitleText(R.string.my_software);
		} else if (wherefrom == 2) {
			packageManagerButton.setVisibility(View.VISIBLE);
			mySoftwareButton.setVisibility(View.GONE);
			currentTabView = packageManagerButton;
			setCurrentNavigationItem(104);
			setTitleText(R.string.package_manager);
		}
		initialized = true;
		// A row's long press opens its menu through the current tab, as in InterruptCenterActivity.
		for (int i = 0; i < 2; i++)
			registerForContextMenu(((BaseSoftwareListView<?>) mNavigationViewList.get(i)).getListView());
	}

	@Override
	protected void onDestroy() {
		// Dropping the static list lets its entries be collected once no other holder keeps them.
		items = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		getCurrentView().onResume();
	}

	@Override
	public void onTabChanged(String tabId) {
		// The tab id is the navigation position as a string, e.g. "1" selects
		// mNavigationButtonList.get(1), and the switch then goes by that button's id, not by the
		// position.
		switch (mNavigationButtonList.get(Integer.parseInt(tabId)).getId()) {
		case 102:
			currentTabView = mySoftwareButton;
			packageManagerButton.setVisibility(View.GONE);
			mySoftwareButton.setVisibility(View.VISIBLE);
			changeInfoBarType(1);
			getInfoBarView().doRefresh(this);

			break;
		case 104:
			currentTabView = packageManagerButton;
			packageManagerButton.setVisibility(View.VISIBLE);
			mySoftwareButton.setVisibility(View.GONE);
			changeInfoBarType(1);
			getInfoBarView().doRefresh(this);

			break;
		// For tab 139 both header buttons are hidden, yet currentTabView still points at the
		// package manager button.
		case 139:
			currentTabView = packageManagerButton;
			packageManagerButton.setVisibility(View.GONE);
			mySoftwareButton.setVisibility(View.GONE);
			changeInfoBarType(1);
			getInfoBarView().doRefresh(this);
			break;
		}		
		// Runs after the switch for every tab, including ids not listed, so the newly shown view
		// refreshes even when no buttons change.
		getCurrentView().onResume();
		setTitleText(mNavigationButtonList.get(Integer.parseInt(tabId)).getText());
	}

	@Override
	public void onTitleItemClick(View view) {
		// Title button clicks are handled by whichever tab view is current.
		getCurrentView().onTitleButtonClick(view);
	}

}
