/*
 * Navigation activity holding one NetWorkBatterySaveView and no navigation buttons. Index 0
 * selects that only view. The title is set on creation, and resume is forwarded to the current
 * view.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.NetWorkBatterySaveView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

public class NetWorkBatterySaveActivity extends BaseNavigationActivity {
	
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
		// Index 0 is the only entry in the list built by getNavigationViewList.
		return 0;
	}

	@Override
	public List<BaseView> getNavigationViewList() {
		List<BaseView> list = new ArrayList<BaseView>();
		BaseView pview = new NetWorkBatterySaveView(this);
		list.add(pview);
		// The view is initialised after being added, and before the list is returned to the base
		// class.
		pview.initView();
		return list;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleText(R.string.battery_manager);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getCurrentView().onResume();
	}
	
	@Override
	public void onTitleItemClick(View v) {
		
	}

}
