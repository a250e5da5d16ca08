/*
 * Hosts a single IPNOCallPhoneNumView page with no tab list. It forwards activity results,
 * context-menu creation and selection, and the destroy, pause, resume and stop callbacks to that
 * view. onCreate sets the title and adds an add button handled by IpNoCallAddClickListener. It
 * then registers the view's list for context menus and asks the current device profile to show its
 * dialog.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.IPNOCallPhoneNumView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceProfiles;
import unnamed.IpNoCallAddClickListener;

public class NoIPCallAddActivity extends BaseNavigationActivity {

	// Accessor used by the title button listener.
	public static List getNavigationViews(NoIPCallAddActivity activity) {
		return activity.mNavigationViewList;
	}

	@Override
	public BaseView getCurrentView() {
		return super.getCurrentView();
	}
	
	@Override
	public int getInfoBarType() {
		return 0;
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		// No tab list is supplied, since the activity has only its one page.
		return null;
	}

	@Override
	public int getNavigationIndex() {
		return 0;
	}

	@Override
	public List<BaseView> getNavigationViewList() {
		// The single view sits at index 0, and every forwarding cast below relies on that.
		List viewList = new ArrayList();
		BaseView view0 = new IPNOCallPhoneNumView(this);
    	viewList.add(view0);
    	view0.initView();
		return viewList;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result with data and RESULT_OK reaches the view. A null intent or any other
		// result code, including RESULT_CANCELED, is dropped.
		if (null == data) {
			
			return;
		} else if (resultCode == RESULT_CANCELED) {
			return;
		}else if (resultCode != RESULT_OK) {
			return;
		}else{
			((IPNOCallPhoneNumView)mNavigationViewList.get(0)).onActivityResult(requestCode,resultCode, data);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		((IPNOCallPhoneNumView)mNavigationViewList.get(0)).onContextItemSelected(item);
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.noipcall_phone_number);
        addButton(mTitleButtonFactory.addIconButton(),0).setOnClickListener(new IpNoCallAddClickListener(this));
        // mNavigationViewList is already filled at this point, because index 0 is read right after
        // super.onCreate.
        registerForContextMenu(((IPNOCallPhoneNumView)mNavigationViewList.get(0)).getListView());
        
        DeviceProfiles.getProfile().showDialog(this);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		((IPNOCallPhoneNumView)mNavigationViewList.get(0)).onCreateContextMenu(menu,v,menuInfo);
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public void onTitleItemClick(View arg0) {
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Here the activity's own teardown runs before the view's; pause, resume and stop follow
		// the same super-first order.
		super.onDestroy();
		getCurrentView().onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		getCurrentView().onPause();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		getCurrentView().onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		getCurrentView().onStop();
	}
}
