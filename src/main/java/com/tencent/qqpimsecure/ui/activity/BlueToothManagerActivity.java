/*
 * Single-page navigation screen that shows one BlueToothManagerView under the battery manager
 * title and refreshes that page on each resume.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.BlueToothManagerView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

public class BlueToothManagerActivity extends BaseNavigationActivity {
	@Override
	public int getInfoBarType() {
		return 0;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return null;
	}

	@Override
	public int getNavigationIndex() {
		return 0;
	}

	@Override
	public List<BaseView> getNavigationViewList() {
		List<BaseView> viewList = new ArrayList<BaseView>();

		BaseView batteryInfoView = new BlueToothManagerView(this);

		viewList.add(batteryInfoView);

		// This view is the list's only entry, at index 0, which matches getNavigationIndex.
		batteryInfoView.initView();

		return viewList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.battery_manager);
	}

	@Override
	public void onResume() {
		super.onResume();
		// super.onResume runs before the page's own onResume, so the page refreshes each time the
		// activity returns to the foreground.
		getCurrentView().onResume();
	}

	@Override
	public void onTitleItemClick(View view) {
	}
}
