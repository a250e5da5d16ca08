/*
 * Shows a single WifiManagerView as the only navigation view, with no navigation buttons and a
 * starting index of 0. The title comes from R.string.battery_manager. onResume forwards to the
 * current view, and title-bar clicks are ignored.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.WifiManagerView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

public class WiFiManagerActivity extends BaseNavigationActivity {

    @Override
    public int getInfoBarType() {
        return 0;
    }

    @Override
    public List<ButtonModel> getNavigationBarButtonList() {
        return null;
    }

    @Override
    public int getNavigationIndex() {
        return 0;
    }

    @Override
    public List<BaseView> getNavigationViewList() {
        List<BaseView> list = new ArrayList<BaseView>();
        BaseView view = new WifiManagerView(this);
        list.add(view);
        // The view is initialized right after being added, as in the other navigation activities.
        view.initView();
        return list;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after super.onCreate, once the base layout exists.
        setTitleText(R.string.battery_manager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view refreshes each time the activity comes back to the front.
        getCurrentView().onResume();
    }

    @Override
    public void onTitleItemClick(final View button) {

    }
}
