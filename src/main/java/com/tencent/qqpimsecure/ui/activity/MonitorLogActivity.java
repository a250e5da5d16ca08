/*
 * Shows a monitor log view, built and initialised in getMainView, and resets the two static
 * message counters in LogCounter to zero on creation. Resume is forwarded to the view, and back
 * press finishes the activity.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.view.MonitorLogView;

import java.util.List;

import unnamed.LogCounter;

public class MonitorLogActivity extends BaseUIActivity {

	private MonitorLogView monitorLogView;

	@Override
	public int getInfoBarType() {
		return 3;
	}

	@Override
	public View getMainView(LayoutInflater layoutinflater) {
		monitorLogView = new MonitorLogView(this);
		monitorLogView.initView();
		return monitorLogView;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return null;
	}

	@Override
	public void onBackPressed() {
		// Finishes directly instead of delegating to the superclass's back handling.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 重置随身推送消息
		LogCounter.pushMessageCount = 0;
		// 重置锁屏消息
		LogCounter.lockScreenMessageCount=0;
	}

	@Override
	public void onNavigationItemClick(View view) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Relies on getMainView having assigned monitorLogView before the first resume.
		monitorLogView.onResume();
	}

	@Override
	public void onTitleItemClick(View view) {
		
	}
}
