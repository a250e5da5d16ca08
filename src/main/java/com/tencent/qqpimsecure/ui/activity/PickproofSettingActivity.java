/*
 * Hosts the anti-theft settings page as a navigation activity with a single PickproofSetView. A
 * title button is wired to PickproofSetRefreshListener. Contacts picked in another screen come
 * back through onActivityResult and are passed to the view's setContact, and onResume is passed on
 * to the view as well. Both of those methods expect the view to sit at index 0 of the navigation
 * list.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TabHost;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.view.PickproofSetView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PickproofSetRefreshListener;

public class PickproofSettingActivity extends BaseNavigationActivity implements TabHost.OnTabChangeListener {

    public int getInfoBarType() {
        return 0;
    }

    public List<ButtonModel> getNavigationBarButtonList() {
        return null;
    }

    public int getNavigationIndex() {
        return 0;
    }

    public List<BaseView> getNavigationViewList() {

        // Returns a one-element list, calling initView after the view is added. onActivityResult
        // and onResume cast index 0 of this list to PickproofSetView.
        List<BaseView> result = new ArrayList<BaseView>();
        BaseView view;
        view = new PickproofSetView(this);
        result.add(view);
        ((PickproofSetView) view).initView();
        return result;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
        return true;
    }

    public void onTabChanged(String arg0) {

    }

    public void onTitleItemClick(View arg0) {

    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitleText(R.string.pickproof_setting_setting);

        // Adds the guide button from the title factory at position 0 and makes it trigger
        // PickproofSetRefreshListener.
        addButton(mTitleButtonFactory.pickproofGuideButton(), 0).setOnClickListener(new PickproofSetRefreshListener(this));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing changes when the picker is cancelled or returns no intent. The request code is
        // not checked.
        if (data != null && resultCode != Activity.RESULT_CANCELED) {
            ArrayList selecteddata = data.getStringArrayListExtra("selecteddata");
            Iterator iterator = selecteddata.iterator();
            String strs[];
            do {
                if (!iterator.hasNext())
                    break;
                String item = (String) iterator.next();
                // Each item is split on ";" into number then name, and setContact is called once
                // per item, so the last one wins. Example: "111;Ann" calls setContact("Ann",
                // "111").
                strs = item.split(";");
                String name = strs[1];
                String mobile = strs[0];
                ((PickproofSetView) mNavigationViewList.get(0)).setContact(name, mobile);
            } while (true);
        }
    }

    public static List getViewList(PickproofSettingActivity arg0) {
        return arg0.mNavigationViewList;
    }

    /**
     * Forwards the resume so the view can refresh, for example after returning from the guide.
     */
    public void onResume() {

        super.onResume();
        ((PickproofSetView) mNavigationViewList.get(0)).onResume();
    }

}
