/*
 * Shows the secure SMS conversation with one number, read from the "smslogname" and
 * "smslogphonenum" intent extras. The header call button dials that number. The menu offers
 * delete-all, with a confirmation dialog, and help. While resumed, an engine SMS listener is
 * registered. It is removed on destroy, or on pause when finishing. Each resume also sends message
 * 0 to the handler.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSpaceSMSRecordView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.IAresEngineListener;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import java.util.List;

import unnamed.CallUtil;
import unnamed.HeaderButtons;
import unnamed.SecureSpaceClient;
import unnamed.SecureSpaceSmsRecordCancelListener;
import unnamed.SecureSpaceSmsRecordConfirmListener;
import unnamed.SecureSpaceSmsRecordHandler;
import unnamed.SecureSpaceSmsRecordListener;

public class SecureSpaceSMSRecordActivity extends BaseUIActivity
{
  /**
   * Created once by getMainView and reused afterwards. Resume and menu code rely on it existing.
   */
  public SecureSpaceSMSRecordView recordView;
  private IAresEngine smService;
  /**
   * Holds this activity, and is cast back to Activity for the help call.
   */
  private Context activity;
  private String targetNumber;
  private View titleButton;
  private Handler handler;
  private IAresEngineListener smsListener;
  
  public SecureSpaceSMSRecordActivity()
  {
    this.titleButton = null;
    SecureSpaceSmsRecordHandler localSecureSpaceSmsRecordHandler = new SecureSpaceSmsRecordHandler(this);
    this.handler = localSecureSpaceSmsRecordHandler;
    SecureSpaceSmsRecordListener localSecureSpaceSmsRecordListener = new SecureSpaceSmsRecordListener(this);
    this.smsListener = localSecureSpaceSmsRecordListener;
  }
  
  public static LayoutInflater getInflater(SecureSpaceSMSRecordActivity paramSecureSpaceSMSRecordActivity)
  {
    return paramSecureSpaceSMSRecordActivity.mLayoutInflater;
  }
  
  public static Handler getHandler(SecureSpaceSMSRecordActivity paramSecureSpaceSMSRecordActivity)
  {
    return paramSecureSpaceSMSRecordActivity.handler;
  }
  
  /**
   * A null check makes this safe to call before the view exists.
   */
  public final void refreshRecordView()
  {
    if (this.recordView != null) {
      this.recordView.onResume();
    }
  }
  
  public int getInfoBarType()
  {
    return 0;
  }
  
  /**
   * Reads the same extras as onCreate. If recordView already exists, the extras are not used to
   * rebuild it.
   */
  public View getMainView(LayoutInflater paramLayoutInflater)
  {
    Intent localIntent = getIntent();
    String str1 = localIntent.getStringExtra("smslogname");
    String str2 = localIntent.getStringExtra("smslogphonenum");
    this.targetNumber = str2;
    if (this.recordView == null)
    {
      this.recordView = new SecureSpaceSMSRecordView(this, str2, str1);
      this.recordView.initView();
    }
    return this.recordView;
  }
  
  public List<ButtonModel> getNavigationBarButtonList()
  {
    return null;
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.activity = this;
    this.titleButton = addButton(HeaderButtons.callIconButton(), 0);
    setTitleButtonVisibility(this.titleButton.getId(), 0);
    Intent localIntent = getIntent();
    String str1 = localIntent.getStringExtra("smslogname");
    String str2 = localIntent.getStringExtra("smslogphonenum");
    this.targetNumber = str2;
    try
    {
      // For example, name "Ann" and number "123" give the title "Ann (123)". An empty name sets no
      // title here.
      if (str1.length() > 0) {
        setTitleText(str1 + " (" + str2 + ")");
      }
    }
    // thrown when the name extra is missing
    catch (NullPointerException localNullPointerException)
    {
      setTitleText("(" + str2 + ")");
    }
    // The engine is only fetched here. The listener itself is added in onResume.
    this.smService = ManagerCreator.getManager(AresEngineManager.class).getAresEngine();
    Log.i("SmsFilterDialogueModeAdapter", "SmsFilterDialogueModeAdapter  Activity");
  }
  
  protected void onDestroy()
  {
    this.smService.removeSmsListener(this.smsListener);
    System.gc();
    super.onDestroy();
  }
  
  public void onNavigationItemClick(View paramView) {}
  
  public boolean onOptionsItemSelected(TabMenuView.MenuModel paramMenuModel)
  {
    // 19: delete all, 99: help
    switch (paramMenuModel.getId())
    {
    case 19:
      // The confirmation dialog opens only once the record view exists. The OK and cancel
      // listeners each receive the dialog.
      if (this.recordView != null)
      {
        Dialog localDialog = new Dialog(this);
        localDialog.setTitle(R.string.all_delete);
        localDialog.setMessage(R.string.hint_delete_all_num_record);
        localDialog.setPositiveButton(R.string.ok, new SecureSpaceSmsRecordConfirmListener(this, localDialog), 2);
        localDialog.setNegativeButton(R.string.cancel, new SecureSpaceSmsRecordCancelListener(this, localDialog), 2);
        localDialog.show();
      }
      break;
    case 99:
      // Type 6 selects which help content is shown.
      HelpActivity.onHelpMenuSelectedWithType(paramMenuModel, (Activity)this.activity, 6);
      break;
    default:
      break;
    }
    // Every item, even an unknown one, is reported as handled.
    return true;
  }
  
  public void onPause()
  {
    super.onPause();
    // The listener survives a normal pause and is removed only when the activity is finishing.
    if (isFinishing()) {
      this.smService.removeSmsListener(this.smsListener);
    }
  }
  
  public boolean onPrepareOptionsMenu(Menu paramMenu)
  {
    paramMenu.clear();
    // Right after clear() this check always passes, so delete-all is added on every preparation
    // before the help item.
    if (paramMenu.findItem(19) == null)
    {
      paramMenu.add(Menu.NONE, 19, 0, BelnoNorApplication.getAppContext().getResources().getString(R.string.QUAN_BU_SHAN_CHU))
          .setIcon(R.drawable.menu_icon_delete_all);
    }
    HelpActivity.addHelpMenuItem(paramMenu);
    return true;
  }
  
  public void onResume()
  {
    super.onResume();
    this.smService.addSmsListener(this.smsListener);
    // Called without a null check, unlike refreshRecordView, so getMainView must already have
    // created the view.
    this.recordView.onResume();
    this.handler.sendEmptyMessage(0);
    SecureSpaceClient.getInstance().setActivity(this);
  }
  
  public void onTitleItemClick(View paramView)
  {
    if (paramView.equals(this.titleButton)) {
      // Dials the number taken from the intent extra.
      CallUtil.call(this.targetNumber);
    }
  }
}
