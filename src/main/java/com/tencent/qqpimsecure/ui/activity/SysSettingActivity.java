/*
 * Shows the system settings screen as a navigation activity with one SysSettingView.
 * getNavigationViewList builds that view and calls initView on it. onCreate sets the title, adds a
 * header button wired to SettingsClickListener and resumes the first view in mNavigationViewList.
 * The options menu is filled and handled by HelpActivity, and each tab change resumes the view
 * whose index is the tab id.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TabHost;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.view.SysSettingView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HeaderButtons;
import unnamed.SettingsClickListener;

public class SysSettingActivity extends BaseNavigationActivity
  implements TabHost.OnTabChangeListener
{
  public static List getNavigationViews(SysSettingActivity activity)
  {
    return activity.mNavigationViewList;
  }

  @Override
  public int getInfoBarType()
  {
    return 0;
  }

  @Override
  public List<ButtonModel> getNavigationBarButtonList()
  {
    return null;
  }

  @Override
  public int getNavigationIndex()
  {
    return 0;
  }

  @Override
  public List<BaseView> getNavigationViewList()
  {
    List<BaseView> list = new ArrayList<>();
    BaseView settingView = new SysSettingView(this);
    list.add(settingView);
    settingView.initView();
    return list;
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setTitleText(R.string.system_setting);
    addButton(HeaderButtons.defaultSettingButton(), 0).setOnClickListener(new SettingsClickListener(this));
    // Expects mNavigationViewList to hold at least one view once super.onCreate returns.
    this.mNavigationViewList.get(0).onResume();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    HelpActivity.addHelpMenuItem(menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(TabMenuView.MenuModel model)
  {
    HelpActivity.onHelpMenuSelected(model, this);
    return true;
  }

  @Override
  public void onTabChanged(String tabId)
  {
    // The tab id is parsed as a decimal index, so "0" resumes the first view; a non-numeric id
    // makes Integer.parseInt throw NumberFormatException.
    this.mNavigationViewList.get(Integer.parseInt(tabId)).onResume();
  }

  @Override
  public void onTitleItemClick(View view)
  {
  }
}
