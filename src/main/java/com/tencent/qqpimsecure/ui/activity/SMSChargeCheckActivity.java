/*
 * Hosts two pages under the monitor tab bar: an SMS check list and a charge-SMS check settings
 * page. It forwards lifecycle, menu and context menu events to them. getNavigationViewList builds
 * and initialises both pages. Code here casts mNavigationViewList.get(0) to SMSCheckView, which
 * matches the order in which they are built. Most lifecycle callbacks reach only that first page,
 * while options menu calls go to whichever page is current. A tab change shows the info bar only
 * for page 0 and resumes the page it switches to.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.view.ChargeSMSCheckSettingView;
import com.tencent.qqpimsecure.view.SMSCheckView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HeaderButtons;
import unnamed.SmsCheckRefreshListener;

public class SMSChargeCheckActivity extends BaseNavigationActivity
  implements TabHost.OnTabChangeListener
{
  /**
   * Static accessor that returns the activity's page list to helpers holding only the activity
   * reference.
   */
  public static List getViewListOf(SMSChargeCheckActivity paramSMSChargeCheckActivity)
  {
    return paramSMSChargeCheckActivity.mNavigationViewList;
  }

  @Override
  public int getInfoBarType()
  {
    return 3;
  }

  @Override
  public List<ButtonModel> getNavigationBarButtonList()
  {
    return this.mNavigationButtonFactory.getMonitorTabs();
  }

  @Override
  public int getNavigationIndex()
  {
    return 0;
  }

  @Override
  public List<BaseView> getNavigationViewList()
  {
    // Order matters. Index 0 must be the SMSCheckView, because other methods cast get(0) to it,
    // and onTabChanged uses the tab tag as an index into this list.
    ArrayList<BaseView> localArrayList = new ArrayList<BaseView>();
    BaseView localSMSCheckView = new SMSCheckView(this);
    BaseView localChargeSMSCheckSettingView = new ChargeSMSCheckSettingView(this);
    localArrayList.add(localSMSCheckView);
    localArrayList.add(localChargeSMSCheckSettingView);
    localSMSCheckView.initView();
    localChargeSMSCheckSettingView.initView();
    return localArrayList;
  }

  @Override
  public boolean onContextItemSelected(MenuItem paramMenuItem)
  {
    ((SMSCheckView)this.mNavigationViewList.get(0)).onContextItemSelected(paramMenuItem);
    // The SMS list gets the selected context item first, then the base class handles it.
    return super.onContextItemSelected(paramMenuItem);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setTitleText(R.string.sms_check);
    // Starting info-bar text with both counts shown as zero. The pieces are joined with no
    // separators.
    String str = getResources().getString(R.string.SAO_MIAO_DAO) + "0" + getResources().getString(R.string.GE_HAO_DUAN) + "0" + getResources().getString(R.string.TIAO_YI_SI_KOU_FEI_DUAN_XIN);
    this.mInfoBarView.setCommonText(str);
    ((SMSCheckView)this.mNavigationViewList.get(0)).setInfoBarView(this.mInfoBarView);
    HeaderButtons localHeaderButtons = this.mTitleButtonFactory;
    // Adds the title button at position 0 and sends its clicks to SmsCheckRefreshListener, which
    // receives this activity.
    addButton(HeaderButtons.monthlyQueryButton(), 0).setOnClickListener(new SmsCheckRefreshListener(this));
    setCurrentNavigationItem(123);
    // Only the SMS list is registered for context menus, so both context menu callbacks route to
    // page 0.
    registerForContextMenu(((SMSCheckView)this.mNavigationViewList.get(0)).getListView());
    setOnNavigationItemChangedListener(this);
  }

  @Override
  public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    ((SMSCheckView)this.mNavigationViewList.get(0)).onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
    super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
  }

  @Override
  protected void onDestroy()
  {
    // Destroy, pause, resume and start reach page 0 only. The settings page gets onResume only
    // through onTabChanged.
    this.mNavigationViewList.get(0).onDestroy();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(TabMenuView.MenuModel paramMenuModel)
  {
    // Options menu events go to the page currently shown, not always page 0.
    getCurrentView().onOptionsItemSelected(paramMenuModel);
    return super.onOptionsItemSelected(paramMenuModel);
  }

  @Override
  public void onPause()
  {
    // Page 0 is paused before super.onPause, and onResume mirrors this by resuming it after
    // super.onResume.
    this.mNavigationViewList.get(0).onPause();
    super.onPause();
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu paramMenu)
  {
    getCurrentView().onPrepareOptionsMenu(paramMenu);
    return super.onPrepareOptionsMenu(paramMenu);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    this.mNavigationViewList.get(0).onResume();
  }

  @Override
  public void onStart()
  {
    super.onStart();
    this.mNavigationViewList.get(0).onStart();
  }

  @Override
  public void onTabChanged(String paramString)
  {
    // The tab tag must be a decimal page index. "0" shows the info bar and "1" hides it. A
    // non-numeric tag throws NumberFormatException, and an index past the list throws from get.
    if (Integer.parseInt(paramString) == 0)
      this.mInfoBarView.setVisibility(View.VISIBLE);
    else
      this.mInfoBarView.setVisibility(View.GONE);
    this.mNavigationViewList.get(Integer.parseInt(paramString)).onResume();
  }

  @Override
  public void onTitleItemClick(View paramView)
  {
  }
}
