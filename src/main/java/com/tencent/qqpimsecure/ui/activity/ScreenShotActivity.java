/*
 * Hosts a single screen-shot view inside the navigation frame and passes the activity's lifecycle
 * and menu callbacks on to it. getNavigationViewList builds the one ScreenShotView. onPause,
 * onResume, onStop and onDestroy each call the framework first and the view second. Menu callbacks
 * go the other way: the view first, then the framework.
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
import com.tencent.qqpimsecure.view.ScreenShotView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenShotActivity extends BaseNavigationActivity implements TabHost.OnTabChangeListener
{
  /**
   * Only delegates to the base class.
   */
  public BaseView getCurrentView()
  {
    return super.getCurrentView();
  }
  
  public int getInfoBarType()
  {
    return 3;
  }
  
  /**
   * Returns null, so no navigation bar buttons are supplied here.
   */
  public List<ButtonModel> getNavigationBarButtonList()
  {
    return null;
  }
  
  public int getNavigationIndex()
  {
    return 0;
  }
  
  /**
   * The view is added to the list before initView runs. With a single entry, getCurrentView in the
   * callbacks below can only resolve to this ScreenShotView.
   */
  public List<BaseView> getNavigationViewList()
  {
    ArrayList<BaseView> localArrayList = new ArrayList<BaseView>();
    ScreenShotView localScreenShotView = new ScreenShotView(this);
    localArrayList.add(localScreenShotView);
    localScreenShotView.initView();
    return localArrayList;
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setTitleText(R.string.screen_shot);
    // The info bar is made visible explicitly after the base setup has run.
    getInfoBarView().setVisibility(View.VISIBLE);
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    // The view is torn down only after the activity's own teardown in super.onDestroy.
    getCurrentView().onDestroy();
  }
  
  public boolean onOptionsItemSelected(TabMenuView.MenuModel paramMenuModel)
  {
    // The view handles the item first. The base class's result is what gets returned.
    getCurrentView().onOptionsItemSelected(paramMenuModel);
    return super.onOptionsItemSelected(paramMenuModel);
  }
  
  public void onPause()
  {
    super.onPause();
    getCurrentView().onPause();
  }
  
  public boolean onPrepareOptionsMenu(Menu paramMenu)
  {
    // Lets the view adjust the menu before the base class prepares it and returns its result.
    getCurrentView().onPrepareOptionsMenu(paramMenu);
    return super.onPrepareOptionsMenu(paramMenu);
  }
  
  public void onResume()
  {
    super.onResume();
    getCurrentView().onResume();
  }
  
  protected void onStop()
  {
    super.onStop();
    getCurrentView().onStop();
  }
  
  /**
   * Tab changes and title clicks are ignored, since there is only one view.
   */
  public void onTabChanged(String paramString) {}
  
  public void onTitleItemClick(View paramView) {}
}
