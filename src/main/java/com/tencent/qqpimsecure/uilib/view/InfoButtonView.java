/*
 * Home-page tile whose content holds two text lines, one above the other, and which adds no click
 * behaviour of its own.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecurepad.R;

public class InfoButtonView extends HomepageItemBaseView {
	/**
	 * Field initialisers run after the superclass constructor has attached the content, so these
	 * lookups can find the inflated text views.
	 */
	TextView mTextView_above = (TextView) findViewById(R.id.item_text_above);
	TextView mTextView_below = (TextView) findViewById(R.id.item_text_below);

	public InfoButtonView(Context context, int titleStringId) {
		super(context, titleStringId);
	}

	@Override
	public View getContentView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.layout_info_button, null);
	}

	@Override
	public void onHomePageItemClick(View view) {
	}

	public void setTextAbove(String s) {
		if (mTextView_above != null) {
			mTextView_above.setText(s);
		}
	}

	public void setTextBelow(String s) {
		if (mTextView_below != null) {
			mTextView_below.setText(s);
		}
	}

}
