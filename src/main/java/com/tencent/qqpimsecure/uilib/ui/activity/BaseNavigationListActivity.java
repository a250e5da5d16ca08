package com.tencent.qqpimsecure.uilib.ui.activity;

import com.tencent.qqpimsecure.uilib.view.BaseUIListView;

/**
 * A tab screen whose tabs are all list views.
 */
public abstract class BaseNavigationListActivity extends BaseNavigationActivity {

    @Override
    public BaseUIListView getCurrentView() {
        return (BaseUIListView) mCurrentView;
    }
}
