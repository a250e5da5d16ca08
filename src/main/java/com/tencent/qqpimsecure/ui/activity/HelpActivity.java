/*
 * Provides a help screen plus static helpers that other screens use to reach it. addHelpMenuItem
 * puts one help entry with id 99 into an options menu. onHelpMenuSelected and
 * onHelpMenuSelectedWithType react only to that id and call showHelp. showHelp picks title and
 * text string resources from the caller's exact class and a help type, then starts this activity
 * with them as the "title" and "info" extras. onCreate reads them back and shows the strings in
 * the two text views of layout_help.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.DeviceProfiles;
import unnamed.ProductConfig;

public class HelpActivity extends BaseUIActivity
{
  public int getInfoBarType()
  {
    return 0;
  }

  public View getMainView(LayoutInflater paramLayoutInflater)
  {
    return paramLayoutInflater.inflate(R.layout.layout_help, null);
  }

  public List<ButtonModel> getNavigationBarButtonList()
  {
    return null;
  }

  public void onNavigationItemClick(View paramView)
  {
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setTitleText(R.string.help);

    TextView localTextView1 = (TextView)findViewById(R.id.help_title);
    TextView localTextView2 = (TextView)findViewById(R.id.help_info);
    // Both extras must hold valid string resource ids; a missing extra yields -1, which getString
    // cannot resolve.
    int i = getIntent().getIntExtra("title", -1);
    int j = getIntent().getIntExtra("info", -1);
    Resources localResources = getResources();

    localTextView1.setText(localResources.getString(i));
    localTextView2.setText(localResources.getString(j));
  }

  public void onTitleItemClick(View paramView)
  {
  }

  public static void onHelpMenuSelected(TabMenuView.MenuModel paramMenuModel, Activity paramActivity)
  {
    // Menu ids other than 99 are ignored, so screens can pass every selection here; help type 0 is
    // used.
    if (paramMenuModel.getId() == 99)
      showHelp(paramActivity, 0);
  }

  public static void onHelpMenuSelectedWithType(TabMenuView.MenuModel paramMenuModel, Activity paramActivity, int paramInt)
  {
    // Lets the caller choose the help type, which showHelp uses to tell apart pages of
    // MainActivity, MarketActivity, SoftwareCenterActivity, InterruptCenterActivity and
    // ScreenShotActivity.
    if (paramMenuModel.getId() == 99)
      showHelp(paramActivity, paramInt);
  }

  public static void addHelpMenuItem(Menu paramMenu)
  {
    // The findItem check makes repeat calls on the same menu add nothing.
    if (paramMenu.findItem(99) == null)
    {
      // An order of 20 plus the current size places the item after those already present; for
      // example, a menu with 3 items gives order 23.
      MenuItem localMenuItem = paramMenu.add(Menu.NONE, 99, 20 + paramMenu.size(), R.string.help);
      localMenuItem.setIcon(R.drawable.menu_icon_help);
    }
  }

  // Picks the help title and text for the calling screen and the given help type
  private static void showHelp(Activity paramActivity, int paramInt)
  {
    Intent localIntent = new Intent(paramActivity, HelpActivity.class);
    int title = 0;
    int info = 0;

    // Used only by the filter-mode and network-manager branches, which pick the text by tab mode.
    ProductConfig profile = ProductConfig.getInstance();

    Class<?> activityClass = paramActivity.getClass();

    // Matching uses exact class equality and the first matching branch wins, so a subclass of a
    // listed activity matches none of these branches.
    if (activityClass == MainActivity.class)
    {
      // For MainActivity, type 9 and type 8 pick different texts; any other type leaves both ids
      // at 0.
      if (paramInt == 9)
      {
        title = R.string.score_tips_title;
        info = R.string.score_tips_help;
      }
      else if (paramInt == 8)
      {
        title = R.string.main;
        info = DeviceProfiles.getProfile().getHelpTitle();
      }
    }
    else if (activityClass == SysSettingActivity.class)
    {
      title = R.string.system_setting;
      info = DeviceProfiles.getProfile().getHelpSystemSetting();
    }
    else if (activityClass == SystemOptimizeActivity.class)
    {
      title = R.string.system_optimize;
      info = R.string.help_task_manager;
    }
    else if (activityClass == SecureSpaceActivity.class)
    {
      title = R.string.secure_spance;
      info = R.string.help_securespace;
    }
    else if ((activityClass == FilterSettingModeActivity.class) || (activityClass == FilterCommonSettingActivity.class))
    {
      // Both filter settings screens share one title, and only the HTC tab mode gets its own text.
      title = R.string.filter_modes;

      ProductConfig.TabMode mode = profile.getTabMode();
      if (mode == ProductConfig.TabMode.HTC)
        info = R.string.help_filter_mode_setting_for_htc;
      else
        info = R.string.help_filter_mode_setting;
    }
    else if (activityClass == NetworkManagerActivity.class)
    {
      title = R.string.network_manager;
      ProductConfig.TabMode mode = profile.getTabMode();
      // Only the PAD tab mode gets the separate traffic-monitor text.
      if (mode == ProductConfig.TabMode.PAD)
        info = R.string.help_traffic_monitor_for_pad;
      else
        info = R.string.help_traffic_monitor;
    }
    else if (activityClass == VirusScanActivity.class)
    {
      title = R.string.virus_scanner;
      info = R.string.help_virus_scanner;
    }
    else if ((activityClass == MarketActivity.class) && (paramInt == 3))
    {
      // MarketActivity matches only with type 3 here or type 2 further down, and both give the
      // same text; any other type matches nothing.
      title = R.string.market;
      info = R.string.help_necessary_installed;
    }
    else if ((activityClass == SoftwareCenterActivity.class) && (paramInt == 1))
    {
      // SoftwareCenterActivity with type 1 or 0, and DownloadManagerActivity, all show the same
      // software-manager help.
      title = R.string.my_software;
      info = R.string.help_software_manager;
    }
    else if ((activityClass == SoftwareCenterActivity.class) && (paramInt == 0))
    {
      title = R.string.my_software;
      info = R.string.help_software_manager;
    }
    else if (activityClass == SoftwareCategoryDetailListActivity.class)
    {
      title = R.string.market;
      info = R.string.help_necessary_installed;
    }
    else if ((activityClass == MarketActivity.class) && (paramInt == 2))
    {
      title = R.string.market;
      info = R.string.help_necessary_installed;
    }
    else if(activityClass == SMSChargeCheckActivity.class)
    {
    	title = R.string.sms_check;
    	info = R.string.help_sms_charge_chack;
    }
    else if(activityClass == DownloadManagerActivity.class)
    {
    	title = R.string.my_software;
    	info = R.string.help_software_manager;
    }
    else if(activityClass == LocationCheckActivity.class)
    {
    	title = R.string.common_funtion;
    	info = R.string.help_common_funtion;
    }
    else if((activityClass ==InterruptCenterActivity.class) && (paramInt == 4))
    {
    	// InterruptCenterActivity takes its text from the type: 4 and 5 each have their own, while
    	// 6 and 7 share the filter-log help.
    	title = R.string.manager_contactlist;
    	info = R.string.help_manager_contactlist;
    }
    else if((activityClass ==InterruptCenterActivity.class) && (paramInt == 5))
    {
    	title = R.string.keyword_manager;
    	info = R.string.help_manager_keywords;
    }
    else if((activityClass ==InterruptCenterActivity.class) && (paramInt == 6))
    {
    	title = R.string.filter_manager;
    	info = R.string.help_filter_logs;
    }
    else if((activityClass ==InterruptCenterActivity.class) && (paramInt == 7))
    {
    	title = R.string.filter_manager;
    	info = R.string.help_filter_logs;
    }
    else if(activityClass ==PermissionControlActivity.class)
    {
    	title = R.string.pemission_monitor;
    	info = R.string.help_permission_monitor;
    }
    else if(activityClass ==SecureSpaceSMSRecordActivity.class)
    {
    	title = R.string.secure_spance;
    	info = R.string.help_securespace;
    	}
    else if(activityClass ==SoftwareRecycleActivity.class)
    {
    	title = R.string.software_recycle;
    	info = R.string.help_software_recycle;
    }
    else if(activityClass == BatteryManagerActivity.class)
    {
    	title = R.string.battery_manager;
    	info = R.string.help_battery_manager;
    }
    else if(activityClass == PickproofActivity.class)
    {
    	title = R.string.pickproof;
    	info = R.string.pickproof_help;
    }
    else if((activityClass == ScreenShotActivity.class) && (paramInt == 11))
    {
      title = R.string.help_screenshot_title;
      info = R.string.help_screenshot;
    }

    // Both extras are always set, and stay 0 when no branch matched; onCreate passes them straight
    // to getString.
    localIntent.putExtra("title", title);
    localIntent.putExtra("info", info);
    paramActivity.startActivity(localIntent);
  }
}
