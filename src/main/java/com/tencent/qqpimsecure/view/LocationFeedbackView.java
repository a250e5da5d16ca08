/*
 * Looks up and reports the home location of a phone number prefix. As the user types into the
 * prefix field, the inner watcher recognises complete prefixes, pads them to eleven digits, asks
 * the location manager for the matching place and fills the location field, or clears it
 * otherwise. Submitting posts message 0 to the handler when the prefix field is not empty, and
 * reportFeedback then sends the prefix and location as one record and turns the server result into
 * 0, 1 or 2. The static accessors give that handler class the context, dialog and handler.
 */
package com.tencent.qqpimsecure.view;

import BELNONOR.FBMobile;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.LocationManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.WupSessionManager;

import java.util.ArrayList;

import unnamed.ErrorClassifier;
import unnamed.RequestErrorType;
import unnamed.LocationFeedbackHandler;
import unnamed.Logger;
import unnamed.StatReporter;
import unnamed.ToastUtil;

public class LocationFeedbackView extends BaseView {

	/**
	 * Created on the first recognised prefix and reused for every later lookup.
	 */
	LocationManager locationManager;

	private EditText phonePrefixInput;
	private EditText locationInput;

	/**
	 * Tracks only whether the trimmed prefix field is non-empty, so submit can go ahead even when
	 * the location field is empty.
	 */
	private boolean hasInput = false;
	private Dialog dialog;
	/**
	 * Receives the message that submit posts.
	 */
	private Handler handler = new LocationFeedbackHandler(this);

	public static Context getAppContext(LocationFeedbackView view) {
		return view.mContext;
	}

	/**
	 * Stores the dialog and also returns it, so a caller can assign and use it in one expression.
	 */
	public static Dialog setDialog(LocationFeedbackView view, Dialog dialog) {
		view.dialog = dialog;
		return dialog;
	}

	public static Dialog getDialog(LocationFeedbackView view) {
		return view.dialog;
	}

	public static Handler getHandler(LocationFeedbackView view) {
		return view.handler;
	}

	public static Context getViewContext(LocationFeedbackView view) {
		return view.mContext;
	}

	public static Context getHostContext(LocationFeedbackView view) {
		return view.mContext;
	}

	public static Context getOwnerContext(LocationFeedbackView view) {
		return view.mContext;
	}

	final class PhonePrefixWatcher implements TextWatcher {
		private EditText editText;
		
		public PhonePrefixWatcher(EditText editText) {
			this.editText = editText;
		}

		private LocationFeedbackView outer = LocationFeedbackView.this;

		@Override
		public final void afterTextChanged(Editable editable) {
			switch (editText.getId()) {
			case R.id.et_tel_pre:
				String prePhoneNumber = editable.toString().trim();
				// Set on every edit, before any shape check, so clearing the field turns submit
				// back into a toast.
				hasInput = prePhoneNumber.length() > 0;

				// A three-character prefix must start with 01 or 02, and a four-character one must
				// start with 0 but not with 01 or 02; any seven characters are accepted.
				boolean phoneLength3 = prePhoneNumber.length() == 3
						&& (prePhoneNumber.startsWith("01") || prePhoneNumber
								.startsWith("02"));
				boolean phoneLength4 = prePhoneNumber.length() == 4
						&& prePhoneNumber.startsWith("0")
						&& !prePhoneNumber.startsWith("01")
						&& !prePhoneNumber.startsWith("02");
				boolean phoneLength7 = prePhoneNumber.length() == 7;
				if (phoneLength3 || phoneLength4 || phoneLength7) {
						// pad the prefix to a full 11-digit number
						int less = 11 - prePhoneNumber.length();
						// For example "010" gains eight zeros to become "01000000000", "0755"
						// gains seven to become "07550000000", and a seven-digit prefix gains
						// four.
						while(less > 0){
							prePhoneNumber = prePhoneNumber+"0";
							less--;
						}
						if(locationManager == null){
							locationManager = ManagerCreator.getManager(LocationManager.class);
						}
					String location = locationManager
							.getLocation(prePhoneNumber);
					locationInput.setText(location);
					// 举报归属地 17
					StatReporter.getInstance().report(17);
				} else {
					// Any other length or shape clears a location found for an earlier prefix.
					locationInput.setText("");
				}
			}
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	public LocationFeedbackView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		View view = mLayoutInflater.inflate(R.layout.layout_location_feedback,
				null);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lParams.weight = 1;
		addView(view, lParams);

		phonePrefixInput = (EditText) findViewById(R.id.et_tel_pre);
		locationInput = (EditText) findViewById(R.id.et_location);
		phonePrefixInput
				.addTextChangedListener(new PhonePrefixWatcher(phonePrefixInput));
	}

	public final void submit() {
		if (hasInput) {
			// Only posts message 0; the network report is not made here.
			handler.sendEmptyMessage(0);
		} else {
			ToastUtil.showText(mContext, getResources()
					.getString(R.string.QING_SHU_RU_FAN_KUI_NEI_RONG));
		}
	}

	/**
	 * Returns 0 on success, 1 when the error code is classed as a network error and 2 for any
	 * other non-zero code.
	 */
	public static int reportFeedback(LocationFeedbackView view) {
		ArrayList<FBMobile> arrayList = new ArrayList<FBMobile>();
		FBMobile newfbMobile = new FBMobile();
		newfbMobile.setPhone(view.phonePrefixInput.getText().toString().trim());
		newfbMobile.setCity(view.locationInput.getText().toString().trim());
		arrayList.add(newfbMobile);
		// The prefix and location go out together as a one-element list, and the call hands back
		// the error code directly.
		int errorCode = ManagerCreator.getManager(WupSessionManager.class)
				.reportMobile(arrayList);
		if (errorCode != 0) {
			if (ErrorClassifier.classify(errorCode) == RequestErrorType.NETWORK) {
				Logger.log("LocationFeedbackActivity", "network error");
				return 1;
			} else {
				Logger.log("LocationFeedbackActivity", "runtime error");
				return 2;
			}
		}
		return 0;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onTitleButtonClick(View view) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
