/*
 * Shows a single feedback view and writes into the info bar how long the secure service has been
 * online. That time is the stored accumulated service time, plus the time since the recorded start
 * when the service is open now. The total is shown as whole days and hours to one decimal. The
 * menu and navigation callbacks are empty or report no handling.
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
import com.tencent.qqpimsecure.view.MainFeedbackView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.SettingStore;
import unnamed.ServiceFacade;

public class MainFeedbackActivity extends BaseUIActivity
{
	private MainFeedbackView mainFeedbackView;
	private SettingStore onlineStatus;

	@Override
	public int getInfoBarType() {
		return 3;
	}

	@Override
	public View getMainView(LayoutInflater layoutinflater) {
		mainFeedbackView = new MainFeedbackView(this);
		return mainFeedbackView;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return null;
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuitem) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onlineStatus = ServiceFacade.getSettings();
		setTitleText(R.string.guanjia_online);

		long tempOnLineTime = 0;

		// The current session counts only while the service is open; otherwise only the stored
		// total is shown.
		if(onlineStatus.isOpenStatus()){
			long startOnLineTime = onlineStatus.getSecureServiceOpenTime();
			// no recorded start time means no elapsed time
			if(startOnLineTime != 0){
				tempOnLineTime = System.currentTimeMillis() -  startOnLineTime;
			}
		}


		// Total milliseconds are the current session plus the accumulated time kept in the
		// settings.
		long onLineTime = tempOnLineTime + onlineStatus.getSecureServiceTime();


		// Whole days come from integer division by 86,400,000 ms, and the remainder becomes the
		// hours within the last day.
		long onLineDay = onLineTime/(60L*60L*1000L*24);
		long onLineHour = onLineTime%(60L*60L*1000L*24);
		// The remainder is multiplied by 10 before dividing by 3,600,000, so it keeps tenths of an
		// hour and truncates the rest. For example, 1 h 59 min gives 19, which becomes 1.9.
		onLineHour = onLineHour*10/(60L*60L*1000L);	

		// Tracing 90,000,000 ms gives 1 day with a 3,600,000 ms remainder, so the hour value is 10
		// and this prints 1.0.
		float v = onLineHour/10.0f;


		StringBuffer onlineBuffer = new StringBuffer();
		onlineBuffer.append(getString(R.string.qqpimsecure_service_for));
		// The day part is left out when it is zero, but the hours part is always appended, even as
		// 0.0.
		String onLineDayText = (onLineDay > 0) ? onLineDay + getString(R.string.day) : "";
		onlineBuffer.append(onLineDayText);
		onlineBuffer.append(""+v+getString(R.string.hours));

		mInfoBarView.setCommonText(onlineBuffer.toString());

	}

	@Override
	public void onCreateContextMenu(ContextMenu contextmenu,
			View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onNavigationItemClick(View view) {
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel menumodel) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onTitleItemClick(View view) {
	}
}
