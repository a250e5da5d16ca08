/*
 * Hosts a single PermissionSetView as its main content and forwards lifecycle calls, title-button
 * clicks and Back to it. getMainView creates and initializes that view, so it must run before
 * onResume, onPause or Back touch settingView. The title bar holds a restore-default button whose
 * click listener is this activity. There is no navigation bar, which is why the navigation
 * callback is empty and the button list is null.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.view.PermissionSetView;

import java.util.List;

public class PermissionSetActivity extends BaseUIActivity {
	private PermissionSetView settingView;
	private View actionButton;

	/*
	 * *******************************************************************
	 *                   			Activity基础方法
	 * *******************************************************************
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

		actionButton = addButton(mTitleButtonFactory.restoreDefaultButton(), 0);
		actionButton.setOnClickListener(this);
	}

	@Override
    protected void onDestroy() {
	    super.onDestroy();
    }

	@Override
	public void onResume() {
		settingView.onResume();
		super.onResume();
	}
	
	@Override
	public void onPause() {
		settingView.onPause();
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so leaving the screen depends entirely on
		// saveAndFinish.
		this.settingView.saveAndFinish();
	}
	
	/*
	 * *******************************************************************
	 *                   			setBigIcon方法
	 * *******************************************************************
	 */
	public final View getActionButton() {
		return this.actionButton;
	}
	
	public final void setBigIcon(Drawable icon) {
		// Sets the base class's large header icon.
		mBigIcon.setImageDrawable(icon);
	}
	
	/*
	 * *******************************************************************
	 *                   			更改标题
	 * *******************************************************************
	 */
	
	@Override
	public void onTitleItemClick(View view) {
		settingView.onTitleButtonClick(view);
	}
	
	
	/*
	 * *******************************************************************
	 *                   			设置父类的抽象方法
	 * *******************************************************************
	 */
	@Override
	public void onNavigationItemClick(View view) {
		
	}

	@Override
	public int getInfoBarType() {
		return 3;
	}

	@Override
	public View getMainView(LayoutInflater inflater) {
		settingView = new PermissionSetView(this);
		settingView.initView();

		return settingView;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return null;
	}
}
