/*
 * Runs a blocking center with five pages, built by getNavigationViewList as MessageView, CallView,
 * BWContactView, KeywordListView and FilterSettingView. onCreate picks the first tab from the
 * "tab_name" extra, or otherwise from unread counts in smsLog and callLog. It also wires a title
 * button and the context menus. On each resume the SMS and call listeners are added to the Ares
 * engine; they are removed in onPause when finishing and again in onDestroy. The
 * NotificationController gets setShowNotification(false, true) in onStart and (true, true) in
 * onPause. Tab changes resume the page and update the title, the title button and the unread
 * badges.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TabHost;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.service.BubbleTipsManager;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.view.BWContactView;
import com.tencent.qqpimsecure.view.CallView;
import com.tencent.qqpimsecure.view.FilterSettingView;
import com.tencent.qqpimsecure.view.KeywordListView;
import com.tencent.qqpimsecure.view.MessageView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.IAresEngineListener;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddBlockItemActivity;
import unnamed.CallInterceptListener;
import unnamed.InterruptMessageHandler;
import unnamed.MessageInterceptListener;
import unnamed.MmsQuery;
import unnamed.NotificationController;
import unnamed.ServiceFacade;
import unnamed.SettingStore;

public class InterruptCenterActivity extends AddBlockItemActivity
  implements TabHost.OnTabChangeListener
{
  /**
   * Icon button added to the title bar in onCreate; its clicks reach onClick, which acts only
   * while navigation item 114 is current.
   */
  private View titleButton;
  private IAresEngine aresEngine;
  /**
   * Both listeners are built with this activity; they are added to the engine on every resume and
   * removed on finish or destroy.
   */
  private IAresEngineListener smsListener = new MessageInterceptListener(this);

  private IAresEngineListener callListener = new CallInterceptListener(this);
  private NotificationController interruptManager;
  private MmsQuery smsLog;
  private SettingStore callLog;
  private Handler handler = new InterruptMessageHandler(this);
  private BubbleTipsManager bubbleTipsManager;

  public InterruptCenterActivity()
  {
    super(0);
  }

  /**
   * Static accessor so code holding an activity instance can reach its handler, which was built
   * with that same activity.
   */
  public static Handler getHandler(InterruptCenterActivity paramInterruptCenterActivity2)
  {
    return paramInterruptCenterActivity2.handler;
  }

  public final void setTabType(int paramInt)
  {
    // Stores the type in the inherited mode field, then asks the base to show its add menu.
    this.mode = paramInt;
    super.showAddMenu();
  }

  public List<ButtonModel> getNavigationBarButtonList()
  {
	  // The order of these buttons must match the five views from getNavigationViewList, because
	  // onTabChanged uses one tab number to index both lists.
	  return this.mNavigationButtonFactory.getFilterTabs();
  }

  public List<BaseView> getNavigationViewList()
  {
    ArrayList localArrayList = new ArrayList();

    MessageView localMessageView = new MessageView(this);
    CallView localCallView = new CallView(this, 0);
    BWContactView localBWContactView = new BWContactView(this);
    KeywordListView localKeywordListView = new KeywordListView(this);
    FilterSettingView localFilterSettingView = new FilterSettingView(this);

    // This order fixes the tab index, from 0 for MessageView to 4 for FilterSettingView;
    // onTabChanged's switch and the context-menu loop in onCreate depend on it.
    localArrayList.add(localMessageView);
    localArrayList.add(localCallView);
    localArrayList.add(localBWContactView);
    localArrayList.add(localKeywordListView);
    localArrayList.add(localFilterSettingView);

    localMessageView.initView();
    localCallView.initView();
    localBWContactView.initView();
    localKeywordListView.initView();
    localFilterSettingView.initView();

    return localArrayList;
  }

  public int getNavigationIndex()
  {
    return 0;
  }

  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (paramIntent != null)
    {
      // -1000 marks a result without a JOB_KEY, and such results go to the base handler. Otherwise
      // the job number goes to the contact page, but only when it is current. A null intent is
      // ignored entirely, including by the base.
      int i = paramIntent.getIntExtra("JOB_KEY", -1000);
      if (i == -1000)
      {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
      }
      else
      {
        if ((getCurrentView() instanceof BWContactView))
          ((BWContactView)getCurrentView()).runSyncJob(i);
      }
    }
  }

  public void onClick(View paramView)
  {
    // Only item 114 opens the add-keyword dialog; on other items the click does nothing.
    if ((paramView == this.titleButton) && (this.mCurrentNavigationItem == 114))
      super.showAddKeywordDialog();
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);

    setTitleIconVisibility(View.GONE);

    this.titleButton = addButton(this.mTitleButtonFactory.addIconButton(), 0);
    this.titleButton.setOnClickListener(this);

    // Obtained once here; onResume adds listeners to it, so it must be set before the first
    // resume.
    this.aresEngine = ((AresEngineManager)ManagerCreator.getManager(AresEngineManager.class)).getAresEngine();
    this.interruptManager = NotificationController.getInstance();
    // smsLog and callLog supply the unread counts behind the badges on items 116 and 117.
    this.smsLog = new MmsQuery("smslog", "mms_part");
    this.callLog = ServiceFacade.getSettings();

    String mode =  getIntent().getStringExtra("tab_name");

    // "tab_black_contact" opens item 113 and shows the title button, and "tab_call" opens item
    // 117. Any other value, including a missing extra, falls back to the unread counts.
    if ("tab_black_contact".equals(mode))
    {
      this.titleButton.setVisibility(View.VISIBLE);
      setTitleText(R.string.filter_blacklist);
      setCurrentNavigationItem(113);
    }
    else if ("tab_call".equals(mode))
    {
      this.titleButton.setVisibility(View.GONE);
      setTitleText(R.string.filter_call);
      setCurrentNavigationItem(117);

    }
    else
    {
      this.titleButton.setVisibility(View.GONE);

      int i = this.smsLog.getUnreadCount();
      int j = this.callLog.getUnreadCallLogs();

      // Open the call tab when only blocked calls are waiting
      if ((i == 0) && (j > 0))
      {
        setTitleText(R.string.filter_call);
        setCurrentNavigationItem(117);
        // For example, 0 unread messages and 2 unread calls open item 117 and reset the count, so
        // the badge set in onResume shows 0. With 1 message and 2 calls, item 116 opens instead.
        this.callLog.setUnreadCallLogs(0);
      }
      else
      {
        setTitleText(R.string.filter_sms);
        setCurrentNavigationItem(116);
      }
    }
    // Makes this activity the tab listener, so onTabChanged runs on every switch.
    setOnNavigationItemChangedListener(this);
    // Long presses and the rows' "more" buttons open the menu of the current tab's row.
    for (int i = 0; i < 3; i++)
      registerForContextMenu(((BaseListView) this.mNavigationViewList.get(i)).getListView());
  }

  @Override
  public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    // The current page adds its row items first, and then the base adds its own.
    getCurrentView().onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
    super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
  }

  protected void onDestroy()
  {
    // Both listeners are removed before the base teardown, so the engine no longer holds them for
    // this activity.
    this.aresEngine.removeCallListener(this.callListener);
    this.aresEngine.removeSmsListener(this.smsListener);
    super.onDestroy();
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Back first lets CallView leave selection mode or MessageView clear its selection. The base
    // handles the key only if that returns false. Other keys, and back on the other pages, go
    // straight to the base.
    boolean flag = false;

    if (paramInt == KeyEvent.KEYCODE_BACK)
    {
      if ((getCurrentView() instanceof CallView))
      {
        flag = ((CallView)getCurrentView()).exitSelectionMode();
        if (!flag)
          flag = super.onKeyDown(paramInt, paramKeyEvent);
      }
      else if ((getCurrentView() instanceof MessageView))
      {
        flag = ((MessageView)getCurrentView()).clearSelection();
        if (!flag)
          flag = super.onKeyDown(paramInt, paramKeyEvent);
      }
      else
      {
        flag = super.onKeyDown(paramInt, paramKeyEvent);
      }
    }
    else
    {
      flag = super.onKeyDown(paramInt, paramKeyEvent);
    }
    return flag;
  }

  public void onPause()
  {
    super.onPause();
    // While paused but not finishing, the listeners stay registered; onResume adds them again.
    if (isFinishing())
    {
      this.aresEngine.removeCallListener(this.callListener);
      this.aresEngine.removeSmsListener(this.smsListener);
    }
    this.interruptManager.setShowNotification(true, true);
  }

  public void onResume()
  {
    super.onResume();
    // The badges are recomputed from smsLog and callLog on every resume.
    setNavigationItemMessage(116, this.smsLog.getUnreadCount());
    setNavigationItemMessage(117, this.callLog.getUnreadCallLogs());

    getCurrentView().onResume();

    // The listeners are added only after the current page has resumed.
    this.aresEngine.addCallListener(this.callListener);
    this.aresEngine.addSmsListener(this.smsListener);
  }

  protected void onStart()
  {
    super.onStart();

    // Paired with the (true, true) call in onPause.
    this.interruptManager.setShowNotification(false, true);
  }

  public void onTabChanged(String paramString)
  {
    getCurrentView().onResume();
    // The title is taken from the navigation button at the same index as the tab.
    setTitleText(this.mNavigationButtonList.get(Integer.parseInt(paramString)).getText());
    if (this.mCurrentNavigationItem == 113)
      this.mode = 0;
    else if (this.mCurrentNavigationItem == 113)
      this.mode = 1;

    // Tab 1 resets the unread call count and refreshes both badges. Tabs 0, 2 and 4 hide the title
    // button. Tab 3, and any other index, shows it and refreshes the badges.
    switch (Integer.parseInt(paramString))
    {
    case 0:
    	setTitleButtonVisibility(this.titleButton.getId(), View.GONE);
    	break;

    case 1:
    	setTitleButtonVisibility(this.titleButton.getId(), View.GONE);
      this.callLog.setUnreadCallLogs(0);
      setNavigationItemMessage(116, this.smsLog.getUnreadCount());
      setNavigationItemMessage(117, this.callLog.getUnreadCallLogs());
      break;
    case 2:
    case 4:
      setTitleButtonVisibility(this.titleButton.getId(), View.GONE);
      break;
    case 3:
    default:
    	setTitleButtonVisibility(this.titleButton.getId(), View.VISIBLE);
      setNavigationItemMessage(116, this.smsLog.getUnreadCount());
      setNavigationItemMessage(117, this.callLog.getUnreadCallLogs());
      break;
    }
  }

  public void onTitleItemClick(View paramView)
  {
  }

  // The options menu is the current tab's, as on the app's other tab screens.
  @Override
  public boolean onPrepareOptionsMenu(Menu paramMenu)
  {
    getCurrentView().onPrepareOptionsMenu(paramMenu);
    return super.onPrepareOptionsMenu(paramMenu);
  }

  @Override
  public boolean onOptionsItemSelected(TabMenuView.MenuModel paramMenuModel)
  {
    // The current page handles the item first; the base result is what is returned.
    getCurrentView().onOptionsItemSelected(paramMenuModel);
    return super.onOptionsItemSelected(paramMenuModel);
  }

  public final void refreshNavigationMessages()
  {
    // Performs the same badge update as onResume, for callers outside the lifecycle.
    setNavigationItemMessage(116, this.smsLog.getUnreadCount());
    setNavigationItemMessage(117, this.callLog.getUnreadCallLogs());
  }

  public final void refreshCurrentNavigation()
  {
    super.showAddKeywordDialog();
  }

  public final BubbleTipsManager getBubbleTipsManager()
  {
    // Created on first request and reused afterwards.
    if (this.bubbleTipsManager == null)
      this.bubbleTipsManager = new BubbleTipsManager(this);
    return this.bubbleTipsManager;
  }

  public int getInfoBarType() {
	 // Returns info bar type 3, where the other screens here return 0.
	 return 3;
  }

}
