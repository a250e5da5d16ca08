/*
 * Shows a block-mode settings screen with one FilterSettingView page and a Help menu entry, and
 * also acts as a tab listener. onCreate sets the title and resumes the first page. onTabChanged
 * parses the tab tag as an index into the page list and resumes that page. The help menu goes
 * through HelpActivity, which maps this exact class to the filter-mode help text.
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
import com.tencent.qqpimsecure.view.FilterSettingView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

public class FilterSettingModeActivity extends BaseNavigationActivity
  implements TabHost.OnTabChangeListener
{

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
    FilterSettingView localFilterSettingView = new FilterSettingView(this);
    localArrayList.add(localFilterSettingView);
    localFilterSettingView.initView();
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
    // The result is true for every item; only the help entry leads to any action.
    return true;
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setTitleText(R.string.title_block_mod);
    this.mNavigationViewList.get(0).onResume();
  }

  public void onTabChanged(String paramString)
  {
    // The tag must be a decimal index such as "0"; a non-numeric tag throws NumberFormatException,
    // and with one page only "0" names an existing entry.
    this.mNavigationViewList.get(Integer.parseInt(paramString)).onResume();
  }

  public void onTitleItemClick(View paramView)
  {
    
  }
}
