/*
 * Shows a warning dialog on creation and sets no content view of its own. The message is a tip, a
 * blank line and a download tip, and only the download tip is coloured and resized. The positive
 * and negative buttons go to listeners built with this activity, which getHostActivity exposes;
 * onClick does nothing.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;

import com.tencent.qqpimsecurepad.R;

import unnamed.LowSdkWarningDismissListener;
import unnamed.LowSdkWarningOpenRomListener;

public class LowSDKwarningActivity extends Activity
	implements View.OnClickListener
{
	/**
	 * Both fields are set to this activity in onCreate.
	 */
	private Context appContext;
	private Activity hostActivity;

	public static Activity getHostActivity(LowSDKwarningActivity activity)
	{
		return activity.hostActivity; }

	public void onClick(View view) {
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_NO_TITLE must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.hostActivity=this;
		this.appContext=this;
		// The builder uses this activity as its context, so the dialog belongs to this activity's
		// window.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		
		dialogBuilder.setTitle(this.appContext.getResources().getText(R.string.hint_qqsecure_notify_text));
		String tipText = (String)this.appContext.getResources().getText(R.string.low_sdk_tip);
		
		// The highlighted part starts after the tip and its two line separators
		int highlightStart = tipText.length() + 2;
		
		String downloadTip = (String)this.appContext.getResources().getText(R.string.low_sdk_tip_3);

		String lineSeparator = System.getProperty("line.separator");
		
		String firstLine = tipText + lineSeparator;
		String withBlankLine = firstLine + lineSeparator;
		String message = withBlankLine + downloadTip;

		SpannableStringBuilder ssb = new SpannableStringBuilder(message);
		
		// Both spans run from highlightStart to the end of the message, so only the download tip
		// is coloured and sized 14 px.
		ssb.setSpan(new ForegroundColorSpan(-51422), highlightStart, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ssb.setSpan(new AbsoluteSizeSpan(14), highlightStart, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		dialogBuilder.setMessage(ssb);
		
		// The button labels come from string resource ids, and each listener receives this
		// activity.
		dialogBuilder.setPositiveButton(R.string.now_loaddown, new LowSdkWarningOpenRomListener(this));
		
		dialogBuilder.setNegativeButton(R.string.back, new LowSdkWarningDismissListener(this));
		
		AlertDialog dialog = dialogBuilder.create();
		
		dialog.show();
	}
}
