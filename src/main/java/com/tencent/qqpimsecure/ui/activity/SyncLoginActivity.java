/*
 * Account login screen hosting a single SyncAccountLoginView as its only navigation view. It
 * remembers the JOB_KEY extra it was started with and, through finishWithResult, hands it back as
 * an OK result, which SyncAssistantActivity uses to restart that job. When REGISTER comes back
 * true from a started activity, the login view is filled with device identifiers.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.SyncAccountLoginView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestHeaders;

public class SyncLoginActivity extends BaseNavigationActivity {

	/**
	 * -1000 means no job was passed; it is also the default when the extra is read.
	 */
	private int jobKey = -1000;

	/**
	 * 设置返回结果
	 */
	public final void finishWithResult() {
		// Without a job key no result is set, so the caller receives the default cancelled result.
		if (jobKey != -1000) {
			Intent data = new Intent();
			data.putExtra("JOB_KEY", jobKey);
			setResult(RESULT_OK, data);
		}
		finish();
	}

	public void finish() {
		super.finish();
	}

	@Override
	public int getInfoBarType() {
		return 3;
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
		List<BaseView> list = new ArrayList<BaseView>();
		BaseView syncAccountView = new SyncAccountLoginView(this);
		list.add(syncAccountView);
		syncAccountView.initView();
		return list;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			boolean regsiterFlag = data.getBooleanExtra(
					"REGISTER", false);
			// The true case passes the IMEI, IMSI and version from RequestHeaders plus 1 to the
			// login view.
			if (regsiterFlag == true) {
				((SyncAccountLoginView) getCurrentView())
						.fillMobileLogin(RequestHeaders.getImei(),
								RequestHeaders.getImsi(),
								RequestHeaders.getVersion(), 1);
			}
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setTitleText(R.string.sync_account_settings);
		jobKey = getIntent().getIntExtra("JOB_KEY",
				-1000);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with nothing added leaves the options menu empty, and selections are
		// likewise consumed below.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	@Override
	public void onTitleItemClick(View view) {

	}

	@Override
	public void onResume() {
		super.onResume();
		getCurrentView().onResume();
	}
}
