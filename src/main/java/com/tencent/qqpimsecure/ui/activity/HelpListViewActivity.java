/*
 * Shows a help list whose content is a HelpListView created in getMainView. The list type arrives
 * as the "type" intent extra. onCreate reads it after the base setup, and onResume gives it to the
 * view before resuming the view each time the screen returns.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.view.HelpListView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public class HelpListViewActivity extends BaseUIActivity
{
  /**
   * Set in getMainView; onResume uses it, so the base class must have built the main view before
   * the first resume.
   */
  private HelpListView helpListView =null;
  private int type;
  
  // Always opens the help list of type 24
  public static void start(Context paramContext, int paramInt)
  {
    Intent localIntent = new Intent(paramContext, HelpListViewActivity.class);
    localIntent.putExtra("type", 24);
    paramContext.startActivity(localIntent);
  }

  public void onNavigationItemClick(View paramView)
  {
  }

  public int getInfoBarType()
  {
    return 0;
  }

  public void onTitleItemClick(View paramView)
  {
  }

  public View getMainView(LayoutInflater paramLayoutInflater)
  {
	  helpListView = new HelpListView(this);
	  helpListView.initView();
    return helpListView;
  }

  public List<ButtonModel> getNavigationBarButtonList()
  {
    return null;
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setTitleText(R.string.help);
    // Defaults to 0 when the extra is absent; start always supplies it.
    type = getIntent().getIntExtra("type", 0);
  }

  public void onResume()
  {
    super.onResume();
    // The type is set before the view's onResume, so the view resumes with the current type.
    helpListView.setType(this.type);
    helpListView.onResume();
  }
}
