/*
 * Hosts an AddTrustSoftView as its main content and hides the info bar. It also adds a confirm
 * title button that starts hidden and passes that button to the view through setSureAddButton.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.view.AddTrustSoftView;

import java.util.List;

public class AddTrustSoftActivity extends BaseUIActivity {
	private View sureAddButton;
	private InfoBarView infoBarView;
	private AddTrustSoftView addTrustSoftView;

	@Override
	public int getInfoBarType() {
		return 3;
	}

	@Override
	public View getMainView(LayoutInflater layoutInflater) {
		// The view is built and initialised here and kept in a field so that onCreate can pass it
		// the confirm button.
		addTrustSoftView = new AddTrustSoftView(this);
		addTrustSoftView.initView();
		return addTrustSoftView;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		infoBarView = getInfoBarView();
		infoBarView.setVisibility(View.GONE);
		// Relies on addTrustSoftView having been created by getMainView before this point.
		sureAddButton = addButton(mTitleButtonFactory.sureButton(), 0);
		sureAddButton.setVisibility(View.GONE);
		addTrustSoftView.setSureAddButton(sureAddButton);
	}

	@Override
	public void onNavigationItemClick(View v) {
	}

	@Override
	public void onTitleItemClick(View v) {
	}
}
