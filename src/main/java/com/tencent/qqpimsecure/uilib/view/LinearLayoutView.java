/*
 * Linear layout that by default keeps its pressed and selected states from reaching its children;
 * setDispatch(true) restores the normal passing-down.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutView extends LinearLayout {

	public LinearLayoutView(Context context) {
		super(context);
	}

	public LinearLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This stays false until setDispatch(true) is called, so a pressed parent leaves its child
	 * views unpressed.
	 */
	private boolean mDispatch = false;

	@Override
	protected void dispatchSetPressed(boolean pressed) {
		if (mDispatch) {
			super.dispatchSetPressed(pressed);
		}
	}

	@Override
	public void dispatchSetSelected(boolean selected) {
		if (mDispatch) {
			super.dispatchSetSelected(selected);
		}
	}

	public boolean isDispatch() {
		return mDispatch;
	}

	public void setDispatch(boolean dispatch) {
		mDispatch = dispatch;
	}

}
