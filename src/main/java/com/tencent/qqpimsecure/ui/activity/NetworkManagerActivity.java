/*
 * Hosts the traffic pages as three navigation views built by getNavigationViewList, and onCreate
 * uses the intent extras "from" and "where" to choose the starting page, the title and whether the
 * tab bar shows. onCreate may also show a first-run dialog asking for the monthly allowance, the
 * used traffic and the closing day. That dialog's buttons are handled by listener classes that
 * reach back into this activity through the static accessors. Lifecycle and menu callbacks are
 * forwarded to the current navigation view, and activeInstance holds the most recently created
 * instance.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;
import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.service.BubbleTipsManager;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.NetSettingView;
import com.tencent.qqpimsecure.view.NetWorkSettingView;
import com.tencent.qqpimsecure.view.TrafficMonitorView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.NetworkDataManager;
import unnamed.NetworkSettingsConfirmListener;
import unnamed.NetworkSettingsDialogListener;
import unnamed.CarrierBalanceQueryListener;
import unnamed.NetworkManagerBackListener;
import unnamed.ProductConfig;

public class NetworkManagerActivity extends BaseNavigationActivity implements
		TabHost.OnTabChangeListener{

	private BubbleTipsManager bubbleTipsManager;
	private NetworkDataManager trafficManager;
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Starts at -1; within this class it is read and written only through the static accessors
	 * below.
	 */
	private long selectedTimestamp = -1;
	private boolean dialogShowing;
	/**
	 * Set at the end of each onCreate and cleared in onDestroy; a newer instance overwrites an
	 * older one.
	 */
	public static NetworkManagerActivity activeInstance;

	// Accessors used by the dialog listeners.
	public static long getSelectedTimestamp(NetworkManagerActivity activity) {
		return activity.selectedTimestamp;
	}

	public static long setSelectedTimestamp(NetworkManagerActivity activity, long timestamp) {
		activity.selectedTimestamp = timestamp;
		return timestamp;
	}

	/**
	 * Turns off the not-configured reminder only when the given box is ticked; an unticked box
	 * leaves the setting unchanged.
	 */
	public static void updateNoSettingWarning(NetworkManagerActivity activity, CheckBoxView view) {
		if (view.getChecked()) {
			activity.trafficManager.setWarningNoSetting(false);
		}
	}

	public static NetworkDataManager getTrafficManager(NetworkManagerActivity activity) {
		return activity.trafficManager;
	}

	public static Context getActivityContext(NetworkManagerActivity activity) {
		return activity.context;
	}

	public static List getNavigationViews(NetworkManagerActivity activity) {
		return activity.mNavigationViewList;
	}

	/**
	 * True only after this instance's onCreate has shown the first-run dialog.
	 */
	public final boolean isDialogShowing() {
		return dialogShowing;
	}

	
	/**
	 * Creates the bubble manager on first use, then registers a tip anchored to the navigation bar
	 * under the rule key "TrafficMonitorView" and asks for it to be shown.
	 */
	public final void showTrafficBubble() {
		if (bubbleTipsManager == null) {
			bubbleTipsManager = (bubbleTipsManager == null) ? new BubbleTipsManager(
					this)
					: bubbleTipsManager;
		}
		LinearLayout parentView = this.mNavigationBar;

		Logger.log("BubbleTipsManager", "BubbleTipsManager addByRule ");
		bubbleTipsManager.addByRule("TrafficMonitorView",
				"TrafficMonitorView1", parentView,
				(byte) 4,
				(byte) 1, -20,
				30,context.getString(R.string.bubble_perss_setting));
		Logger.log("BubbleTipsManager", "BubbleTipsManager showByRule ");
		bubbleTipsManager.showByRule("TrafficMonitorView",
				6);
	}

	@Override
	public int getInfoBarType() {
		return 3;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		List<ButtonModel> btnList;
		Intent intent = getIntent();
		int startFrom = intent.getIntExtra("from", 2);
		int tabValue = intent.getIntExtra("where",
				1);
		// The defaults (from 2, where 1) match the first test, and from 2 with where 2 passes the
		// second test through where 2. Only pairs such as from 3 with where 1, or from 2 with
		// where 4, get null.
		if (startFrom == 2
				&& (tabValue == 1 
				|| tabValue == 3)) {
			btnList = mNavigationButtonFactory.getNetworkTabs();
			return btnList;
		} else if (startFrom == 1
				|| tabValue == 2
				|| tabValue == 3) {
			btnList = mNavigationButtonFactory.getNetworkTabs();
			return btnList;
		} else {
			return null;
		}
	}

	@Override
	public int getNavigationIndex() {
		return 0;
	}

	@Override
	public List<BaseView> getNavigationViewList() {
		// Order matters because onCreate casts index 0 to TrafficMonitorView, so the traffic
		// monitor must stay first.
		List<BaseView> viewList = new ArrayList();
		BaseView view0 = new TrafficMonitorView(this);
		BaseView view1 = new NetWorkSettingView(this);
		BaseView view2 = new NetSettingView(this);
		viewList.add(view0);
		viewList.add(view1);
		viewList.add(view2);
		view0.initView();
		view1.initView();
		view2.initView();
		return viewList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;
		layoutInflater = LayoutInflater.from(this);
		trafficManager = new NetworkDataManager(BelnoNorApplication.getAppContext());
		Intent intent = getIntent();
		int startFrom = intent.getIntExtra("from", 2);
		int where = intent.getIntExtra("where", 1);
		// The info bar is handed to the first view whatever page is chosen below.
		TrafficMonitorView view = (TrafficMonitorView) mNavigationViewList.get(0);
		view.setInfoBar(super.mInfoBarView);
		// from 2 with where 1 or 3 keeps the tab bar and listens for tab changes. Every other
		// handled pair hides the tab bar and adds a return-to-main-page button instead. Pairs not
		// listed here set no title or page.
		if (startFrom == 2) {
			if (where == 1) {
				setTitleText(R.string.wap_monitor);
				setCurrentNavigationItem(109);
				setOnNavigationItemChangedListener(this);
			} else if (where == 2) {
				setTitleText(R.string.network_setting);
				setCurrentNavigationItem(129);
				mNavigationBar.setVisibility(View.GONE);
				addButton(mTitleButtonFactory.returnMainPageButton(), 0)
						.setOnClickListener(
								new NetworkManagerBackListener(this));
			} else if (where == 3) {
				setTitleText(R.string.wap_settting);
				setCurrentNavigationItem(110);
				setOnNavigationItemChangedListener(this);
			}
		} else if (startFrom == 1) {
			if (where == 1) {
				TrafficMonitorView tmView = (TrafficMonitorView) mNavigationViewList
						.get(0);
				tmView.setInfoBar(super.mInfoBarView);
				setTitleText(R.string.network_info);
				setCurrentNavigationItem(109);
				mNavigationBar.setVisibility(View.GONE);
				addButton(mTitleButtonFactory.returnMainPageButton(), 0)
						.setOnClickListener(
								new NetworkManagerBackListener(this));
			} else if (where == 3) {
				setTitleText(R.string.wap_settting);
				setCurrentNavigationItem(110);
				mNavigationBar.setVisibility(View.GONE);
				addButton(mTitleButtonFactory.returnMainPageButton(), 0)
						.setOnClickListener(
								new NetworkManagerBackListener(this));
			}
		}

		// Opening with from 1 while no monthly total is stored (0) raises hasSet, which lets the
		// first-run dialog condition below pass.
		if (startFrom == 1) {
			NetworkDataManager networkManager = new NetworkDataManager(
					BelnoNorApplication.getAppContext());
			if (networkManager.getTotalGPRS() == 0) {
				new NetworkDataManager(BelnoNorApplication.getAppContext())
						.setHasSet(true);
			}
		}
		dialogShowing = false;
		// The first-run dialog needs all four conditions: a tab mode other than NO_TRAFFIC_PROMPT,
		// where 1, hasSet true and the not-configured reminder still on.
		if (ProductConfig.getInstance().getTabMode() != ProductConfig.TabMode.NO_TRAFFIC_PROMPT && where == 1
				&& new NetworkDataManager(BelnoNorApplication.getAppContext())
						.isHasSet() && trafficManager.isWarningNoSetting()) {
			
			dialogShowing = true;
			Dialog dialog = new Dialog(this);
			View dlgView = layoutInflater.inflate(R.layout.dialog_first_into_net_manager, null);

			CheckBoxView isWarnningAgain = (CheckBoxView) dlgView
					.findViewById(R.id.is_warn_again);
					isWarnningAgain.setChecked(false);
			CheckBoxView autoTrafficCorrect = (CheckBoxView) dlgView
					.findViewById(R.id.auto_traffic_adjust);
					autoTrafficCorrect.setChecked(true);
			ImageView nisSmsCheck = (ImageView) dlgView
					.findViewById(R.id.sms_check_netinfo);

			EditText nisReffreshDay = (EditText) dlgView
					.findViewById(R.id.et_close_day);
			// Prefills the stored monthly closing day.
			nisReffreshDay.setText("" + trafficManager.getClosingDayForMonth());
			
			EditText nisUseGprs = (EditText) dlgView.findViewById(R.id.et_used);
			nisUseGprs.setInputType(InputType.TYPE_CLASS_NUMBER);
			nisUseGprs.setBackgroundResource(R.drawable.edittext_bg);

			int padding = DipToPxUtil.dip2px(context, 8f);
			nisUseGprs.setPadding(padding, padding, padding, padding);

			// The used-traffic field is capped at 12 characters.
			int maxLength = 12;
			nisUseGprs.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength) });

			// Accepts unsigned digits with a decimal point, so used traffic can be typed as e.g.
			// 1.5.
			DigitsKeyListener digKeyListenter = new DigitsKeyListener(false,
					true);
			nisUseGprs.setKeyListener(digKeyListenter);
			long usedFlow = new NetworkDataManager(BelnoNorApplication.getAppContext())
					.getGPRSUsedForMonth();
			if (usedFlow == 0) {
				nisUseGprs.setText("0");
			} else {
				// Converts bytes to megabytes with one decimal, truncating. For 1,572,864 bytes:
				// times 10 gives 15,728,640, divided by 1024 twice gives 15, then 1.5. For 50,000
				// bytes the result is 0 tenths, which gives "0.0" and is shown as "0".
				float f = (float) (usedFlow * 10L / 1024L / 1024L) / (float) 10;
				String tmp = f + "";
				String text;
				if (tmp.equals("0.0")) {
					text = "0";
				} else {
					text = tmp;
				}
				nisUseGprs.setText(text);
			}

			EditText nisSetGprs = (EditText) dlgView
					.findViewById(R.id.et_gprs);
			nisSetGprs.setInputType(InputType.TYPE_CLASS_NUMBER);
			nisSetGprs.setBackgroundResource(R.drawable.edittext_bg);

			int padding1 = DipToPxUtil.dip2px(this, 8f);
			nisSetGprs.setPadding(padding1, padding1, padding1, padding1);

			int maxLength2 = 12;
			nisSetGprs
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength2) });

			// The monthly allowance field accepts unsigned whole numbers only.
			DigitsKeyListener digKeyListenter2 = new DigitsKeyListener(false,
					false);
			nisSetGprs.setKeyListener(digKeyListenter2);
			// A zero allowance leaves the field empty rather than showing 0.
			if (trafficManager.getTotalGPRS() == 0) {
				nisSetGprs.setText("");
			}

			dialog.setTitle(getResources().getString(
					R.string.AN_QUAN_ZHU_SHOU_TI_XING_NIN));
			dialog.setView(dlgView);
			// The confirm listener receives all three fields and both check boxes, so it can read
			// them when pressed.
			dialog.setPositiveButton(
					R.string.ok,
					new NetworkSettingsConfirmListener(this, nisSetGprs,
							nisUseGprs, nisReffreshDay, dialog,
							isWarnningAgain, autoTrafficCorrect), 2);

			// The cancel listener gets only the dialog and the warn-again box.
			dialog.setPositiveButton(R.string.cancel,
					new NetworkSettingsDialogListener(this, dialog,
							isWarnningAgain), 2);
			dialog.show();
			
			// hasSet is set back to false once the dialog is up, so the dialog is not shown again
			// until hasSet is raised once more.
			new NetworkDataManager(BelnoNorApplication.getAppContext())
					.setHasSet(false);
			nisSmsCheck.setOnClickListener(new CarrierBalanceQueryListener(
					this));
		}
		NetworkManagerActivity.activeInstance = this;
	}

	@Override
	public void onTitleItemClick(View arg0) {
	}
	
	@Override
	public void onDestroy() {
		// The current view is torn down first. Then the activity's own teardown runs, and whatever
		// instance activeInstance holds is finished and cleared.
		this.getCurrentView().onDestroy();
		super.onDestroy();
		if(NetworkManagerActivity.activeInstance != null){
			NetworkManagerActivity.activeInstance.finish();
			NetworkManagerActivity.activeInstance = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel arg0) {
		this.getCurrentView().onOptionsItemSelected(arg0);
		return super.onOptionsItemSelected(arg0);
	}
	
	@Override
	public void onPause() {
		// The view pauses before the activity, and onResume mirrors this by resuming the view
		// after super.
		this.getCurrentView().onPause();
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		this.getCurrentView().onPrepareOptionsMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.getCurrentView().onResume();
	}

	@Override
	public void onTabChanged(String arg0) {
		// The tab tag must be a decimal index. It also picks the title from mNavigationButtonList,
		// so a tag outside 0 to size-1 throws.
		int value = Integer.parseInt(arg0);
		int where = Integer.parseInt(arg0);
		// On tab 1 the info bar text shows whether the network service is on, read fresh on each
		// switch.
		if (where == 1) {
			NetworkDataManager manager = new NetworkDataManager(BelnoNorApplication.getAppContext());
			boolean isOn_flow = manager
					.getNetWorkServiceStatus();
			if(isOn_flow){
			super.mInfoBarView.setCommonText(R.string.network_check_open);
			}else{
				super.mInfoBarView.setCommonText(R.string.network_check_close);
			}
		}
		this.getCurrentView().onResume();
		setTitleText(mNavigationButtonList.get(value).getText());
		// Tabs 0 to 2 all show the info bar; any other value leaves it as it was.
		switch (value) {
		case 0:
			super.mInfoBarView.setVisibility(View.VISIBLE);
			break;
		case 1:
			super.mInfoBarView.setVisibility(View.VISIBLE);
			break;
		case 2:
			super.mInfoBarView.setVisibility(View.VISIBLE);
			break;
		}
		if (bubbleTipsManager == null) {
			bubbleTipsManager = (bubbleTipsManager == null) ? new BubbleTipsManager(
					this)
					: bubbleTipsManager;
		}

		// Any tip bubble is dismissed at once, without animation, on a tab switch.
		bubbleTipsManager.dismissPOPWithoutAnimation();
	}

}
