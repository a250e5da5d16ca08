/*
 * Battery screen with three navigation pages built in getNavigationViewList. Lifecycle calls and
 * tab changes are passed to whichever page is current, so a page refreshes when the activity
 * resumes and whenever it is switched to. The options menu holds only the help item from
 * HelpActivity.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TabHost;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.view.BatteryInfoView;
import com.tencent.qqpimsecure.view.BatteryManagerView;
import com.tencent.qqpimsecure.view.BatterySaveSettingView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

public class BatteryManagerActivity extends BaseNavigationActivity implements TabHost.OnTabChangeListener {
	@Override
	public int getInfoBarType() {
		return 3;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return mNavigationButtonFactory.getBatteryTabs();
	}

	@Override
	public int getNavigationIndex() {
		return 0;
	}

	@Override
	public List<BaseView> getNavigationViewList() {
		// List order sets the page order: battery info, save settings, then the power-saving
		// manager with its Wi-Fi, Bluetooth and network pages. Each view is initialised after it
		// is added.
		List<BaseView> viewList = new ArrayList<BaseView>();

		BaseView batteryInfoView = new BatteryInfoView(this);
		BaseView batterySaveSettingsView = new BatterySaveSettingView(this);
		BaseView batteryManagerView = new BatteryManagerView(this);

		viewList.add(batteryInfoView);
		viewList.add(batterySaveSettingsView);
		viewList.add(batteryManagerView);

		batteryInfoView.initView();
		batterySaveSettingsView.initView();
		batteryManagerView.initView();

		return viewList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Selects navigation item 133 at startup, then registers this activity so that
		// onTabChanged resumes each newly shown page.
		setCurrentNavigationItem(133);
		setOnNavigationItemChangedListener(this);

		setTitleText(R.string.battery_manager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without calling the superclass, so help is the only menu entry.
		HelpActivity.addHelpMenuItem(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
		// Only id 99 is handled, through HelpActivity. Every selection returns true, so none
		// reaches the superclass.
		switch (menuModel.getId()) {
			case 99: {
				HelpActivity.onHelpMenuSelected(menuModel, this);
				break;
			}
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// super.onPause runs first, then only the visible page is paused.
		getCurrentView().onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		getCurrentView().onResume();
	}

	@Override
	public void onTabChanged(String tabId) {
		// A page switch resumes the new page; the page that was left is not paused here.
		getCurrentView().onResume();
	}

	@Override
	public void onTitleItemClick(View view) {
	}
}
