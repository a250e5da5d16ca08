/*
 * Shows a settings screen whose only page is a FilterCustomizeSettingView, with a Help entry in
 * the options menu. The base activity gets its page list from getNavigationViewList. onCreate then
 * sets the title and calls onResume on that first page itself. Menu handling goes to
 * HelpActivity's static helpers, which add the help item once and open the help screen when it is
 * picked.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.view.FilterCustomizeSettingView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

public class FilterCommonSettingActivity extends BaseNavigationActivity
{

  public void onTitleItemClick(View paramView)
  {
   
  }

  public int getInfoBarType()
  {
    return 0;
  }

  public int getNavigationIndex()
  {
    return 0;
  }

  public List<ButtonModel> getNavigationBarButtonList()
  {
    return null;
  }

  public List<BaseView> getNavigationViewList()
  {
    ArrayList localArrayList = new ArrayList();
    FilterCustomizeSettingView localFilterCustomizeSettingView = new FilterCustomizeSettingView(this);
    localArrayList.add(localFilterCustomizeSettingView);
    localFilterCustomizeSettingView.initView();
    return localArrayList;
  }

  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    HelpActivity.addHelpMenuItem(paramMenu);
    return true;
  }

  public boolean onOptionsItemSelected(TabMenuView.MenuModel paramMenuModel)
  {
    HelpActivity.onHelpMenuSelected(paramMenuModel, this);
    // Returns true whatever was chosen; onHelpMenuSelected only acts when the chosen item is the
    // help entry.
    return true;
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setTitleText(R.string.setting_custom);
    // Index 0 is the only entry that getNavigationViewList produces for this screen.
    this.mNavigationViewList.get(0).onResume();
  }
}
