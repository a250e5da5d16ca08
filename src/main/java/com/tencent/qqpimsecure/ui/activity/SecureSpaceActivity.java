/*
 * Runs the private space with three tabs: secure SMS (navigation item 106), secure calls (107) and
 * secure contacts. It keeps the SMS and call badges current and listens to the engine for calls
 * and SMS. The listeners are added on every resume and removed on destroy, or on pause when
 * finishing. onCreate picks the first tab from the unread counts. onTabChanged then sets the
 * title, shows the add-number header button only on the contacts tab, and clears the unread-call
 * count when the call tab opens.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.CallView;
import com.tencent.qqpimsecure.view.MessageView;
import com.tencent.qqpimsecure.view.SecureContactView;
import com.tencent.qqpimsecure.view.SecureSmsDialogueModeView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.IAresEngineListener;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddBlockItemActivity;
import unnamed.HeaderButtons;
import unnamed.MmsQuery;
import unnamed.NotificationController;
import unnamed.PermissionServiceHelper;
import unnamed.SecureSpaceCallListener;
import unnamed.SecureSpaceCheckListener;
import unnamed.SecureSpaceClient;
import unnamed.SecureSpaceHandler;
import unnamed.SecureSpaceSmsListener;
import unnamed.ServiceFacade;
import unnamed.SettingStore;

public class SecureSpaceActivity extends AddBlockItemActivity implements TabHost.OnTabChangeListener
{
  private NotificationController notificationController = null;
  private IAresEngine smService;
  private View titleButton = null;
  /**
   * Its getCount supplies the SMS tab badge and decides the starting tab in onCreate.
   */
  private MmsQuery translog = new MmsQuery("securesmslog", "secure_mms_part");
  private SettingStore secureSettings = ServiceFacade.getSettings();
  private Handler handler = new SecureSpaceHandler(this);
  private IAresEngineListener smsListener = new SecureSpaceSmsListener(this);
  /**
   * The handler and both engine listeners are built with this activity. The static getters below
   * give them access to the private handler and settings.
   */
  private IAresEngineListener callListener = new SecureSpaceCallListener(this);
  
  public SecureSpaceActivity()
  {
    super(2);
  }
  
  public static Handler getHandler(SecureSpaceActivity paramSecureSpaceActivity)
  {
    return paramSecureSpaceActivity.handler;
  }
  
  public static SettingStore getSecureSettings(SecureSpaceActivity paramSecureSpaceActivity)
  {
    return paramSecureSpaceActivity.secureSettings;
  }
  
  public final void updateNavigationMessages()
  {
    // Item 106 shows the SMS log count, and item 107 shows the unread secure call count.
    setNavigationItemMessage(106, this.translog.getCount());
    setNavigationItemMessage(107, this.secureSettings.getUnreadSecureCallLogs());
  }
  
  /**
   * Opens the parent class's add menu, which is reached from the contacts tab header button.
   */
  public final void addBlockNumber()
  {
    super.showAddMenu();
  }
  
  public int getInfoBarType()
  {
    return 3;
  }
  
  public List<ButtonModel> getNavigationBarButtonList()
  {
    return this.mNavigationButtonFactory.getPrivacyTabs();
  }
  
  public int getNavigationIndex()
  {
    return 0;
  }
  
  public List<BaseView> getNavigationViewList()
  {
    // The list order fixes the tab indexes: 0 SMS, 1 calls, 2 contacts. onCreate and onTabChanged
    // both depend on this order.
    ArrayList<BaseView> localArrayList = new ArrayList<BaseView>();
    SecureSmsDialogueModeView localSecureSmsDialogueModeView = new SecureSmsDialogueModeView(this);
    CallView localCallView = new CallView(this, 1);
    SecureContactView localSecureContactView = new SecureContactView(this, 2);
    localArrayList.add(localSecureSmsDialogueModeView);
    localArrayList.add(localCallView);
    localArrayList.add(localSecureContactView);
    localSecureSmsDialogueModeView.initView();
    localCallView.initView();
    localSecureContactView.initView();
    return localArrayList;
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setTitleIconVisibility(8);
    // The add button is created hidden. onCreate only ever starts on the SMS or call tab, and the
    // button is shown only for the contacts tab.
    this.titleButton = addButton(HeaderButtons.addIconButton(), 0);
    setTitleButtonVisibility(this.titleButton.getId(), 8);
    this.notificationController = NotificationController.getInstance();
    this.smService = ManagerCreator.getManager(AresEngineManager.class).getAresEngine();
    int i = this.translog.getCount();
    int j = this.secureSettings.getUnreadSecureCallLogs();
    // open the call tab when only secure calls are unread
    if ((i == 0) && (j > 0))
    {
      setTitleText(R.string.secure_call);
      setCurrentNavigationItem(107);
      this.secureSettings.setUnreadSecureCallLogs(0);
    }
    else
    {
      setTitleText(R.string.secure_sms);
      setCurrentNavigationItem(106);
    }
    PermissionServiceHelper.getInstance().connect();
    setOnNavigationItemChangedListener(this);
    // The call rows ("more" calls showContextMenu) and the contact rows open their menus through
    // their lists, as in VirusScanActivity; the SMS tab opens its own on a long press.
    registerForContextMenu(((CallView)this.mNavigationViewList.get(1)).getListView());
    registerForContextMenu(((SecureContactView)this.mNavigationViewList.get(2)).getListView());
    // The OK listener receives both the checkbox and the dialog. The checkbox starts checked.
    if (this.secureSettings.isFirstSecureTips())
    {
      View localView = LayoutInflater.from(this).inflate(R.layout.dialog_dont_remind_again, null);
      Dialog localDialog = new Dialog(this);
      localDialog.setTitle(getResources().getString(R.string.secret_tips_title));
      localDialog.setView(localView);
      TextView localTextView = (TextView)localView.findViewById(R.id.message);
      CheckBoxView localCheckBoxView = (CheckBoxView)localView.findViewById(R.id.checkbox);
      localCheckBoxView.setChecked(true);
      localTextView.setText(getResources().getString(R.string.secret_tips_content));
      localDialog.setPositiveButton(R.string.ok, new SecureSpaceCheckListener(this, localCheckBoxView, localDialog), 2);
      localDialog.show();
    }
  }
  
  public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    // The current tab adds its items first, and then the base class adds its own.
    getCurrentView().onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
    super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
  }
  
  protected void onDestroy()
  {
    // The listeners are removed before teardown so the engine stops calling into this activity.
    this.smService.removeCallListener(this.callListener);
    this.smService.removeSmsListener(this.smsListener);
    System.gc();
    super.onDestroy();
  }
  
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // the back key is first offered to the current view
    if (paramInt == KeyEvent.KEYCODE_BACK)
    {
      if ((getCurrentView() instanceof CallView)) {
        // Only the call and message views can consume back. When their exit or clear call returns
        // false, back gets the default handling.
        return ((CallView)getCurrentView()).exitSelectionMode() ? true : super.onKeyDown(paramInt, paramKeyEvent);
      }
      if ((getCurrentView() instanceof MessageView)) {
        return ((MessageView)getCurrentView()).clearSelection() ? true : super.onKeyDown(paramInt, paramKeyEvent);
      }
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  public void onPause()
  {
    super.onPause();
    // Listeners stay registered across a normal pause and are removed only when the activity is
    // finishing.
    if (isFinishing())
    {
      this.smService.removeCallListener(this.callListener);
      this.smService.removeSmsListener(this.smsListener);
    }
    // Notifications are refreshed on every pause with (true, true), compared with (true, false) on
    // start.
    this.notificationController.refresh(true, true);
  }
  
  public void onResume()
  {
    super.onResume();
    // The current tab and the badges are refreshed before the listeners go back on, so updates
    // start from current counts.
    getCurrentView().onResume();
    updateNavigationMessages();
    this.smService.addCallListener(this.callListener);
    this.smService.addSmsListener(this.smsListener);
    SecureSpaceClient.getInstance().setActivity(this);
  }
  
  protected void onStart()
  {
    super.onStart();
    this.notificationController.refresh(true, false);
  }
  
  public void onTabChanged(String paramString)
  {
    // By now the current view is the newly selected tab. The same numeric tag also indexes the
    // button list to get the title.
    getCurrentView().onResume();
    setTitleText(this.mNavigationButtonList.get(Integer.parseInt(paramString)).getText());
    switch (Integer.parseInt(paramString))
    {
    case 0:
      setTitleButtonVisibility(this.titleButton.getId(), 8);
      break;
    case 1:
      setTitleButtonVisibility(this.titleButton.getId(), 8);
      // Opening the call tab counts its calls as read. The badge changes on the next
      // updateNavigationMessages.
      this.secureSettings.setUnreadSecureCallLogs(0);
      break;
    default:
      // Any index past 1, which is the contacts tab, shows the add-number button.
      setTitleButtonVisibility(this.titleButton.getId(), 0);
      break;
    }
  }
  
  public void onTitleItemClick(View paramView)
  {
    // Only the add button reacts. Other header items are ignored.
    if (paramView.equals(this.titleButton)) {
      addBlockNumber();
    }
  }
}
