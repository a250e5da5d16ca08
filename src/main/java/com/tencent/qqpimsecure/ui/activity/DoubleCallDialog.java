/*
 * Dialog-style activity that shows the number from the "phone_number" extra between two fixed
 * messages. It can insert that number as a ContactItem of type 0 through BlackWhiteDao and shows a
 * toast when the returned id is positive. While the dialog is open, the number sits in the static
 * addedPhoneNumbers list. onPause removes it and finishes, so the dialog closes once it loses the
 * foreground.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;

import unnamed.BlackWhiteDao;
import unnamed.ContactItem;
import unnamed.ToastUtil;

public class DoubleCallDialog extends Activity implements View.OnClickListener {
	private BlackWhiteDao blacklistManager;
	private ButtonView addButton;
	private ButtonView backButton;
	private TextView contentView;
	public static ArrayList<String> addedPhoneNumbers = new ArrayList<String>();
	private String phoneNumber = "";

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			// finish is called before the insert, so the dialog closes whether or not the insert
			// succeeds.
			finish();
			ContactItem contact = new ContactItem();
			contact.phoneNum = phoneNumber;
			contact.setType(0);
			long id = blacklistManager.insert(contact);
			if (id > 0) {
				ToastUtil.showResId(this, R.string.hint_add_success);
			}
		} else if (v == backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_double_call);
		addButton = (ButtonView) this.findViewById(R.id.add);
		backButton = (ButtonView) this.findViewById(R.id.back);
		contentView = (TextView) this.findViewById(R.id.content);
		phoneNumber = this.getIntent().getStringExtra("phone_number");
		// Added here and removed in onPause. A duplicate number adds a second entry, and remove
		// takes out only one of them.
		addedPhoneNumbers.add(phoneNumber);
		contentView.setText(getResources().getString(R.string.RUO_MO_SHENG_DIAN_HUA)
				+ phoneNumber
				+ getResources().getString(R.string.DUI_NIN_ZAO_CHENG_LE_SAO_RAO_NIN_KE_YI_TONG_GUO_AN_QUAN_ZHU_SHOU_JIANG_QI_TIAN_JIA_DAO_HEI_MING_DAN));
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		blacklistManager = new BlackWhiteDao(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		addedPhoneNumbers.remove(phoneNumber);
		finish();
	}
}
