/*
 * Sync home screen with two navigation tabs, SyncBusinessCardView at position 0 and
 * SyncCheckLogView at position 1. onCreate starts on item 132, adds one header button per tab with
 * its own click listener and shows only the first. onTabChanged swaps which button is visible and
 * held as currentButton according to the tab position, then refreshes the selected view. An OK
 * result from a started activity is handed to the current view as a job key for restarting a sync
 * job.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.service.BubbleTipsManager;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.SyncBusinessCardView;
import com.tencent.qqpimsecure.view.SyncCheckLogView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BusinessCardClickListener;
import unnamed.CheckLogClickListener;
import unnamed.HeaderButtons;

public class SyncAssistantActivity extends BaseNavigationActivity implements
		View.OnClickListener, TabHost.OnTabChangeListener {

	private View businessCardButton = null;
	private View checkLogButton = null;
	private View currentButton = null;

	/**
	 * @return the currentButton
	 */
	public final View getCurrentButton() {
		return currentButton;
	}

	private BubbleTipsManager bubbleTips;

	/**
	 * @return the bubbleTips
	 */
	public final BubbleTipsManager getBubbleTips() {
		// Created on first request and then reused for the life of the activity.
		if (bubbleTips == null)
			bubbleTips = new BubbleTipsManager(this);
		return bubbleTips;
	}

	/**
	 * @return the businessCardButton
	 */
	public final View getBusinessCardButton() {
		return businessCardButton;
	}

	@Override
	public int getInfoBarType() {
		return 3;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return mNavigationButtonFactory.getSyncTabs();
	}

	@Override
	public int getNavigationIndex() {
		return 0;
	}

	@Override
	public List<BaseView> getNavigationViewList() {
		// Positions here are what onTabChanged tests: position 1 is the check log tab and every
		// other position counts as the business card tab.
		List<BaseView> list = new ArrayList<BaseView>();
		BaseView baseView = new SyncBusinessCardView(this);
		BaseView checkLogView = new SyncCheckLogView(this);
		list.add(baseView);
		list.add(checkLogView);
		baseView.initView();
		checkLogView.initView();
		return list;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result is passed on; a missing JOB_KEY extra yields -1000, the same value
		// SyncLoginActivity uses for no job.
		if (resultCode == RESULT_OK) {
			int JobKey = data.getIntExtra("JOB_KEY",
					-1000);
			((SyncBusinessCardView) getCurrentView())
					.reStartSyncJob(JobKey);
		}
	}

	/**
	 * 同步首页
	 */
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setTitleIconVisibility(View.GONE);
		setCurrentNavigationItem(132);
		setTitleText(R.string.sync_business_card);
		setOnNavigationItemChangedListener(this);
		// Both buttons are created here and only their visibility changes later; currentButton
		// starts at the business card button to match the first tab.
		businessCardButton = addButton(HeaderButtons.syncAccountSettingsButton(), 0);
		businessCardButton.setVisibility(View.VISIBLE);
		businessCardButton.setOnClickListener(new BusinessCardClickListener(this));
		checkLogButton = addButton(HeaderButtons.clearSyncLogButton(), 0);
		checkLogButton.setVisibility(View.GONE);
		currentButton = businessCardButton;
		checkLogButton.setOnClickListener(new CheckLogClickListener(this));
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		this.isFinishing();
	}

	@Override
	public void onResume() {
		super.onResume();
		getCurrentView().onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onTabChanged(String tabId) {
		// tabId is the position as a string, e.g. "1" gives the check log title and shows its
		// button.
		setTitleText(mNavigationButtonList.get(Integer.parseInt(tabId)).getText());
		if (Integer.parseInt(tabId) == 1) {
			currentButton = checkLogButton;
			businessCardButton.setVisibility(View.GONE);
			checkLogButton.setVisibility(View.VISIBLE);
		} else {
			currentButton = businessCardButton;
			businessCardButton.setVisibility(View.VISIBLE);
			checkLogButton.setVisibility(View.GONE);
		}
		// Every tab change refreshes the newly selected view.
		getCurrentView().onResume();
	}

	@Override
	public void onTitleItemClick(View view) {
	}
}
