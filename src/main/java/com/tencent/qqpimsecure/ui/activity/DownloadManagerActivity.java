/*
 * Shows the download list as the single page of a software-list screen. getNavigationViewList
 * hands the base activity a one-element list holding an initialized DownloadManagerListView.
 * onCreate then sets the title and registers that view's list for context menus. onResume forwards
 * each resume to the current view.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.DownloadManagerListView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadManagerActivity extends BaseSoftwareListActivity
{

  public void onTitleItemClick(View paramView)
  {
  }

  public void onNavigationItemClick(View paramView)
  {
  }

  public List<ButtonModel> getNavigationBarButtonList()
  {
    return null;
  }

  public List<BaseView> getNavigationViewList()
  {
    // Only one view is added, so the navigation index 0 from getNavigationIndex always refers to
    // this list view.
    ArrayList localArrayList = new ArrayList();
    DownloadManagerListView localDownloadManagerListView = new DownloadManagerListView(this);
    localArrayList.add(localDownloadManagerListView);
    localDownloadManagerListView.initView();
    return localArrayList;
  }

  public int getInfoBarType()
  {
    return 0;
  }

  public int getNavigationIndex()
  {
    return 0;
  }

  public boolean isCreateImageLoaderService()
  {
    return true;
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setTitleText(R.string.download_manager);
    // A long press on a row opens the list's own menu (stop, resume, cancel, install, delete).
    registerForContextMenu(getCurrentView().getListView());
  }

  public void onResume()
  {
    super.onResume();
   
    // Runs after the base resume, so the list view's own onResume runs every time the activity
    // comes back to the foreground.
    getCurrentView().onResume();
  }
}
