package com.tencent.qqpimsecure.ui.activity;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import unnamed.MainWindowNavigator;

/**
 * An untitled activity group that passes key, interaction and leave-hint events to a navigator.
 */
public abstract class BaseActivityGroup extends ActivityGroup {
	protected MainWindowNavigator mBaseActivityWrapper = null;

	public BaseActivityGroup() {
		super();
	}

	/**
	 * Creates the ActivityGroup. Depending on the value of the singleActivityMode
	 * parameter, this acts like LocalActivityManager (multiple child Activities) or
	 * ActivityManager (single child Activity).
	 * 
	 * @param singleActivityMode
	 *            Boolean indicating whether there should be a single active child
	 *            Activity (true) or multiple children (false).
	 */
	public BaseActivityGroup(boolean singleActivityMode) {
		super(singleActivityMode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The navigator must exist before any key or interaction callback uses it.
		// requestWindowFeature must come before content is set.
		mBaseActivityWrapper = new MainWindowNavigator();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The navigator sees every key first, and the event still reaches default handling.
		mBaseActivityWrapper.onKeyEvent(keyCode, this);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Both pause and resume delegate only to super.
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		mBaseActivityWrapper.onDestroy();
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		mBaseActivityWrapper.onMainExit();
	}
}
