/*
 * Base for tabbed preference screens that show one page at a time. getMainView shows the page
 * chosen earlier, or else the first in mNavigationViewList. Selecting a navigation button finds
 * its position by id, swaps in the page at that position and rebuilds the main view. It calls
 * onTabChanged only when the selected id changed, and onTabChanged sets the title from the button
 * and resumes the listener stored at that position, if one is there.
 */
package com.tencent.qqpimsecure.uilib.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseUIPrefenrenceActivity extends BaseUIActivity implements
		TabHost.OnTabChangeListener {
	protected List<View> mNavigationViewList = new ArrayList<View>();
	
	/**
	 * Insertion-ordered map (access order false); getMainView replaces it with whatever
	 * getNavigationViewMap returns.
	 */
	protected Map<String, View> mNavigationViewMap = new LinkedHashMap<String, View>(
			10, 0.75f, false);
	
	protected View mCurrentView = null;
	
	private ArrayList<OnTabResumeListener> mListenerList = new ArrayList<OnTabResumeListener>();
	
	private List<View> getNavigationViewList() {
		return mNavigationViewList;
	}
	
	private void refreshListActivity(int index) {
	}
	
	/**
	 * Matches the clicked view to a button by id, takes the page at the same position, then
	 * empties mMainView and calls initMainView to rebuild it; returns -1 with nothing changed when
	 * no id matches.
	 */
	private int setCurrentView(View view) {
		int size = mNavigationButtonList.size();
		for (int i = 0; i < size; i++) {
			if (mNavigationButtonList.get(i).getId() == view.getId()) {
				mCurrentView = mNavigationViewList.get(i);
				mMainView.removeAllViews();
				initMainView();
				return i;
			}
		}
		return -1;
	}
	
	public View getCurrentView() {
		return mCurrentView;
	}
	
	@Override
	public View getMainView(LayoutInflater layoutInflater) {
		mNavigationViewMap = getNavigationViewMap();
		if (mCurrentView == null) {
			mNavigationViewList = getNavigationViewList();
			if (mNavigationViewList.size() != 0) {
				mCurrentView = mNavigationViewList.get(0);
			}
		}
		return mCurrentView;
	}
	
	public abstract int getNavigationIndex();
	
	public abstract Map<String, View> getNavigationViewMap();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onNavigationItemClick(View v) {
		setCurrentNavigationItem(v);
	}
	
	@Override
	public void onTabChanged(String antiHijackPanel) {
		// The tab string is a decimal index into both the button list and the listener list. A
		// button without a listener at the same position only updates the title.
		int i = Integer.parseInt(antiHijackPanel);
		this.setTitleText(mNavigationButtonList.get(i).getText());
		if (i < mListenerList.size()) {
			mListenerList.get(i).onTabResume();
		}
	}
	
	@Override
	public void setCurrentNavigationItem(int id) {
		setCurrentNavigationItem(getNavigationItem(id));
	}
	
	@Override
	public void setCurrentNavigationItem(View view) {
		// Read before the super call so the check below compares against the selection that was in
		// place on entry.
		int last = this.mCurrentNavigationItem;
		super.setCurrentNavigationItem(view);
		int index = setCurrentView(view);
		
		// Reselecting the current tab skips onTabChanged, so its listener is not resumed again.
		if (view.getId() != last) {
			// The index is passed as a decimal string because onTabChanged parses it back with
			// Integer.parseInt.
			onTabChanged("" + index);
		}
		refreshListActivity(index);
	}
	
	public interface OnTabResumeListener {
		public void onTabResume();
	}
}
