package com.tencent.qqpimsecure.uilib.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.tencent.qqpimsecure.uilib.view.BaseView;

import java.util.List;

/**
 * A screen of tabs: the navigation button at position i shows the view at position i of
 * getNavigationViewList. The listener set with setOnNavigationItemChangedListener hears the
 * index (as text) of each newly chosen tab.
 */
public abstract class BaseNavigationActivity extends BaseUIActivity {
    protected List<BaseView> mNavigationViewList;
    protected BaseView mCurrentView;
    private TabHost.OnTabChangeListener mOnNavigationItemChangedListener;

    public abstract List<BaseView> getNavigationViewList();

    public abstract int getNavigationIndex();

    /**
     * All tab views in one frame; only the one at getNavigationIndex is visible at first.
     */
    @Override
    public View getMainView(LayoutInflater inflater) {
        FrameLayout frame = new FrameLayout(this);
        mNavigationViewList = getNavigationViewList();
        int index = getNavigationIndex();
        for (int i = 0; i < mNavigationViewList.size(); i++) {
            BaseView view = mNavigationViewList.get(i);
            view.setVisibility(i == index ? View.VISIBLE : View.GONE);
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (index >= 0 && index < mNavigationViewList.size()) {
            mCurrentView = mNavigationViewList.get(index);
        }
        return frame;
    }

    public BaseView getCurrentView() {
        return mCurrentView;
    }

    public void setOnNavigationItemChangedListener(TabHost.OnTabChangeListener listener) {
        mOnNavigationItemChangedListener = listener;
    }

    @Override
    public void setCurrentNavigationItem(View view) {
        int last = mCurrentNavigationItem;
        super.setCurrentNavigationItem(view);
        int index = setCurrentView(view, last);
        if (index >= 0 && view.getId() != last && mOnNavigationItemChangedListener != null) {
            mOnNavigationItemChangedListener.onTabChanged(String.valueOf(index));
        }
    }

    /**
     * Shows the view of the button's tab and hides the others; returns the tab index, or -1 when
     * the button is not a navigation button.
     */
    public int setCurrentView(View view, int lastNavigationItem) {
        if (mNavigationButtonList == null || mNavigationViewList == null) {
            return -1;
        }
        for (int i = 0; i < mNavigationButtonList.size() && i < mNavigationViewList.size(); i++) {
            if (mNavigationButtonList.get(i).getId() == view.getId()) {
                for (int j = 0; j < mNavigationViewList.size(); j++) {
                    mNavigationViewList.get(j).setVisibility(j == i ? View.VISIBLE : View.GONE);
                }
                mCurrentView = mNavigationViewList.get(i);
                return i;
            }
        }
        return -1;
    }
}
