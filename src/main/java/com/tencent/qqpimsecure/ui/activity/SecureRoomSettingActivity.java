/*
 * Shows the secure room settings as a single SecureSettingView inside the navigation frame. The
 * options menu is present but has no items, and any selection is consumed. Each resume registers
 * the activity with SecureSpaceClient.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.SecureSettingView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SecureSpaceClient;

public class SecureRoomSettingActivity extends BaseNavigationActivity implements TabHost.OnTabChangeListener
{
  public int getInfoBarType()
  {
    return 0;
  }
  
  /**
   * Returns null, so no navigation bar buttons are supplied.
   */
  public List<ButtonModel> getNavigationBarButtonList()
  {
    return null;
  }
  
  public int getNavigationIndex()
  {
    return 0;
  }
  
  public List<BaseView> getNavigationViewList()
  {
    ArrayList<BaseView> localArrayList = new ArrayList<BaseView>();
    SecureSettingView localSecureSettingView = new SecureSettingView(this);
    localArrayList.add(localSecureSettingView);
    localSecureSettingView.initView();
    return localArrayList;
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setTitleText(R.string.secure_room_setting);
    // The only view is resumed here right after base creation. Index 0 always exists because
    // getNavigationViewList adds exactly one view.
    this.mNavigationViewList.get(0).onResume();
  }
  
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    // Returning true with no items added leaves the options menu empty.
    return true;
  }
  
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    // Any selection is reported as handled, so the base class never sees it.
    return true;
  }
  
  public void onResume()
  {
    super.onResume();
    SecureSpaceClient.getInstance().setActivity(this);
  }
  
  public void onTabChanged(String paramString)
  {
    // The tab tag is parsed as the index of the view to resume. A non-numeric tag throws
    // NumberFormatException, and any index other than 0 is out of range.
    this.mNavigationViewList.get(Integer.parseInt(paramString)).onResume();
  }
  
  public void onTitleItemClick(View paramView) {}
}
