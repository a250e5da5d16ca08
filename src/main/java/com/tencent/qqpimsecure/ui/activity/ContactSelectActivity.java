/*
 * Contact picker whose pages come from ContactSelectorSaver. onCreate adds an OK title button that
 * starts disabled and gives it to the first page. The options menu adds no items and swallows
 * selections.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.ContactSelectorView;

import java.util.List;

import unnamed.ContactSelectorSaver;

public class ContactSelectActivity extends BaseNavigationActivity {	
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
		return ContactSelectorSaver
				.createContactSelectors(ContactSelectActivity.this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first page gets the button. The cast throws ClassCastException if that page is
		// not a ContactSelectorView.
		View button = addButton(mTitleButtonFactory.okButton(), 0);
		button.setEnabled(false);
		((ContactSelectorView) mNavigationViewList.get(0))
				.setTitleButtonView(button);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items or calling the superclass.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	@Override
	public void onTitleItemClick(View view) {
	}
}
