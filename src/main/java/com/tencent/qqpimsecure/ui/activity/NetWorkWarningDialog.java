/*
 * Shows a dialog-styled activity that warns about monthly mobile data use. onCreate picks one of
 * three layouts from the intent extras "closeConnection" and "radio", and records in
 * disableOnClose which warning the dialog stands for. onClick reads that flag: when the "don't
 * warn again" box is ticked, the click turns off either the over-limit or the near-limit warning
 * in NetworkDataManager. Any click closes the activity, and the settings button first opens
 * NetworkManagerActivity on its network-setting page.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecurepad.R;

import unnamed.CheckStore;
import unnamed.NetworkDataManager;

public class NetWorkWarningDialog extends Activity implements
		View.OnClickListener {
	private ButtonView settingButton;
	private ButtonView backButton;
	private ButtonView settingOkButton;
	private ButtonView resetSetButton;
	private TextView contentText;
	private LinearLayout warnLayout;
	private CheckBoxView warnAgainCheckBox;
	private NetworkDataManager trafficManager;
	private TextView exceedText;
	/**
	 * True for the disconnected and over-limit cases and false for the near-limit case; onClick
	 * uses it to decide which warning to switch off.
	 */
	private boolean disableOnClose = false;
	
	@Override
	public void onClick(View v) {
		boolean code = disableOnClose;
		if (warnAgainCheckBox.getChecked()) {
			
			if (code) {
				trafficManager.setWarningMonthOut(false);
			} else {
				trafficManager.setWarningMonthWill(false);
			}
		}
		// from=2 with where=2 makes NetworkManagerActivity open with the network_setting title and
		// the tab bar hidden.
		if (v == settingButton) {
			Intent intent = new Intent(this,NetworkManagerActivity.class);
			intent.putExtra("from", 2);
			intent.putExtra("where", 2);
			this.startActivity(intent);
		}
		// The dialog ends here whichever button was pressed.
		NetWorkWarningDialog.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_network_warning);
		warnAgainCheckBox = (CheckBoxView) findViewById(R.id.is_warn_again);
		warnAgainCheckBox.setChecked(false);
		settingButton = (ButtonView) findViewById(R.id.setting);
		backButton = (ButtonView) findViewById(R.id.back);
		settingButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		contentText = (TextView) findViewById(R.id.content);
		settingOkButton = (ButtonView) findViewById(R.id.setting_ok);
		settingOkButton.setOnClickListener(this);
		warnLayout = (LinearLayout)findViewById(R.id.is_warn);
		resetSetButton = (ButtonView)findViewById(R.id.reset_set);
		exceedText = (TextView)findViewById(R.id.Exceed);
		resetSetButton.setOnClickListener(this);
		if (null == trafficManager) {
			trafficManager = new NetworkDataManager(BelnoNorApplication.getAppContext());
		}
		Intent intent = getIntent();
		// Ratio of used traffic to the allowance. It is 0 when the extra is missing, which matches
		// none of the branches below, so the layout stays as inflated and disableOnClose stays
		// false.
		float radio = intent.getFloatExtra("radio", 0.f);
		boolean closeConnection = intent.getBooleanExtra("closeConnection", false);
		// closeConnection takes precedence over radio, so a radio of 1.2 still gets the
		// disconnected message when this flag is set.
		if (closeConnection) {
			contentText.setText(getResources().getString(
					R.string.BEN_YUE_LIU_LIANG_YI_CHAO_E_XI_TONG_ZI_DONG_DUAN_KAI_WANG_LUO));
			settingButton.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			resetSetButton.setVisibility(View.GONE);
			warnLayout.setVisibility(View.VISIBLE);
			settingOkButton.setText(getString(R.string.ok));
			disableOnClose = true;
			
		} else if (radio >= 1.0f) {
			contentText.setText(getResources().getString(
					R.string.network_outof_total));
			settingButton.setVisibility(View.VISIBLE);
			backButton.setText(getString(R.string.cancel));
			settingOkButton.setVisibility(View.GONE);
			resetSetButton.setVisibility(View.GONE);
			exceedText.setVisibility(View.GONE);
			warnLayout.setVisibility(View.VISIBLE);
			NetworkDataManager trafficManager = new NetworkDataManager(
					BelnoNorApplication.getAppContext());
			CheckStore
					.formatSizeShort(trafficManager.getTotalGPRS(), true);
			String text = String
					.format(
							getString(R.string.now_setted_month_gprs),
							CheckStore
									.formatSizeShort(
											trafficManager.getTotalGPRS(),
											true));
			exceedText.setText(text);
			disableOnClose = true;
		} else if (radio >= 0.9f && radio < 1.0f) {
			contentText.setText(getResources().getString(
					R.string.NIN_BEN_YUE_JI_YONG_LIU_LIANG_YI_JING_CHAO_E_JIAN_YI_GUAN_BI_WANG_LUO_LIAN_JIE));
			settingButton.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			settingOkButton.setText(getString(R.string.ok));
			resetSetButton.setVisibility(View.GONE);
			exceedText.setVisibility(View.GONE);
			warnLayout.setVisibility(View.VISIBLE);
			disableOnClose = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not just back, closes the dialog before the normal key handling runs.
		finish();
		return super.onKeyDown(keyCode, event);
	}

	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

}
