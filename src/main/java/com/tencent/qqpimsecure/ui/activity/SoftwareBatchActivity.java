/*
 * Shows a batch-uninstall list with an uninstall-all button in the header. Menu creation, menu
 * selection, resume and title clicks are all forwarded to that list view, through casts to
 * BaseListView and BaseView. getBatchButton exposes the header button to other code.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.view.SoftwareBatchListView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.HeaderButtons;

public class SoftwareBatchActivity
  extends BaseUIActivity
{
  private View batchButton;
  
  /**
   * Null until onCreate adds the button.
   */
  public final View getBatchButton()
  {
    return this.batchButton;
  }
  
  public int getInfoBarType()
  {
    return 1;
  }
  
  public View getMainView(LayoutInflater paramLayoutInflater)
  {
    // The list view is initialized before it is returned as the main view. The casts in the
    // forwarding methods depend on this type.
    SoftwareBatchListView localSoftwareBatchListView = new SoftwareBatchListView(this);
    localSoftwareBatchListView.initView();
    return localSoftwareBatchListView;
  }
  
  public List<ButtonModel> getNavigationBarButtonList()
  {
    return null;
  }
  
  /**
   * Returning true asks the base class to create its image loader service.
   */
  public boolean isCreateImageLoaderService()
  {
    return true;
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setTitleText(R.string.batch_uninstall);
    // The argument 0 is passed through to HeaderButtons.
    this.batchButton = addButton(HeaderButtons.uninstallAllButton(0), 0);
    setTitleIconVisibility(8);
  }
  
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    ((BaseListView)this.mView).onCreateOptionsMenu(paramMenu);
    return super.onCreateOptionsMenu(paramMenu);
  }
  
  public void onNavigationItemClick(View paramView) {}
  
  public boolean onOptionsItemSelected(TabMenuView.MenuModel paramMenuModel)
  {
    ((BaseListView)this.mView).onOptionsItemSelected(paramMenuModel);
    return super.onOptionsItemSelected(paramMenuModel);
  }
  
  public void onResume()
  {
    super.onResume();
    ((BaseListView)this.mView).onResume();
  }
  
  /**
   * Every header click goes to the list view, which decides what the button does.
   */
  public void onTitleItemClick(View paramView)
  {
    ((BaseView)this.mView).onTitleButtonClick(paramView);
  }
}
