package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.view.DialCommonPhoneExView;
import com.tencent.qqpimsecure.view.IPCallView;
import com.tencent.qqpimsecure.view.LocationFeedbackView;
import com.tencent.qqpimsecure.view.TimedTaskView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceProfiles;
import unnamed.HeaderButtons;
import unnamed.IpCallClickListener;
import unnamed.LocationFeedbackClickListener;
import unnamed.TimedTaskClickListener;

/**
 * Hosts four navigation pages and switches the header controls with the page. The feedback
 * button, the task button and the IP-call check box are shown one at a time, or none at all.
 */
public class LocationCheckActivity extends BaseNavigationActivity implements TabHost.OnTabChangeListener
{
  private View feedbackButton;
  private CheckBoxView checkBoxView;
  private View taskButton;

  /**
   * getNavigationViews, getPageViews and getTabViews all return the same navigation view list.
   */
  public static List getNavigationViews(LocationCheckActivity activity)
  {
    return activity.mNavigationViewList;
  }

  public static List getPageViews(LocationCheckActivity activity)
  {
    return activity.mNavigationViewList;
  }

  public static CheckBoxView getCheckBoxView(LocationCheckActivity activity)
  {
    return activity.checkBoxView;
  }

  public static List getTabViews(LocationCheckActivity activity)
  {
    return activity.mNavigationViewList;
  }

  public BaseView getCurrentView()
  {
    return super.getCurrentView();
  }

  public int getInfoBarType()
  {
    return 3;
  }

  public List<ButtonModel> getNavigationBarButtonList()
  {
    return this.mNavigationButtonFactory.getCallTabs();
  }

  public int getNavigationIndex()
  {
    return 0;
  }

  public List<BaseView> getNavigationViewList()
  {
    // The order is fixed: index 0 is the dial view, 1 the feedback view, 2 the IP-call view and 3
    // the timed task view (TimedTaskClickListener reads element 3).
    // onCreate and onActivityResult cast element 2 to IPCallView. Each view is added to the list
    // before its initView call.
    ArrayList<BaseView> viewList = new ArrayList<BaseView>();
    BaseView dialView = new DialCommonPhoneExView(this);
    viewList.add(dialView);
    dialView.initView();
    BaseView feedbackView = new LocationFeedbackView(this);
    viewList.add(feedbackView);
    feedbackView.initView();
    IPCallView ipCallView = new IPCallView(this);
    viewList.add(ipCallView);
    ipCallView.initView();
    TimedTaskView timedTaskView = new TimedTaskView(this);
    viewList.add(timedTaskView);
    timedTaskView.initView();
    return viewList;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Results with no data or with RESULT_CANCELED are not forwarded. All others go
    // to the IP-call page, whatever the request code.
    if ((data != null) && (resultCode != Activity.RESULT_CANCELED))
      ((IPCallView)this.mNavigationViewList.get(2)).onActivityResult(requestCode, resultCode, data);
  }

  public boolean onContextItemSelected(MenuItem item)
  {
    return super.onContextItemSelected(item);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The extra picks the start page, and 122 is used when it is absent. 120, 121, 122 and 140 take
    // their titles from navigation buttons 1, 2, 0 and 3. Any unmatched value skips the title and
    // visibility setup below.
    int item = getIntent().getIntExtra("LocationCheckActivity", 122);
    setCurrentNavigationItem(item);
    HeaderButtons feedbackFactory = this.mTitleButtonFactory;
    this.feedbackButton = addButton(HeaderButtons.errorFeedbackButton(), 0);
    this.feedbackButton.setOnClickListener(new LocationFeedbackClickListener(this));
    HeaderButtons taskFactory = this.mTitleButtonFactory;
    this.taskButton = addButton(HeaderButtons.createTaskButton(), 0);
    this.taskButton.setOnClickListener(new TimedTaskClickListener(this));
    // The check box is handed to the IP-call view before its listener is set and before it is
    // added to the layout.
    this.checkBoxView = new CheckBoxView(this, 0);
    ((IPCallView)this.mNavigationViewList.get(2)).setCheckBoxView(this.checkBoxView);
    this.checkBoxView.setClickListener(new IpCallClickListener(this));
    addView(this.checkBoxView);
    if (item == 120)
    {
      setTitleText(this.mNavigationButtonList.get(1).getText());
      this.feedbackButton.setVisibility(View.VISIBLE);
      this.checkBoxView.setVisibility(View.GONE);
      this.taskButton.setVisibility(View.GONE);
    }
    else if (item == 121)
    {
      getInfoBarView().setVisibility(View.GONE);
      setTitleText(this.mNavigationButtonList.get(2).getText());
      this.feedbackButton.setVisibility(View.GONE);
      this.checkBoxView.setVisibility(View.VISIBLE);
      this.taskButton.setVisibility(View.GONE);
    }
    else if (item == 140)
    {
      getInfoBarView().setVisibility(View.GONE);
      setTitleText(this.mNavigationButtonList.get(3).getText());
      this.feedbackButton.setVisibility(View.GONE);
      this.checkBoxView.setVisibility(View.GONE);
      this.taskButton.setVisibility(View.VISIBLE);
    }
    else if (item == 122)
    {
      setTitleText(this.mNavigationButtonList.get(0).getText());
      this.feedbackButton.setVisibility(View.GONE);
      this.checkBoxView.setVisibility(View.GONE);
      this.taskButton.setVisibility(View.GONE);
    }
    DeviceProfiles.getProfile().showDialog(this);
    setOnNavigationItemChangedListener(this);
  }

  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, view, menuInfo);
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Each lifecycle callback runs the superclass first, then forwards to the current page only. The
   * other pages get no call.
   */
  protected void onDestroy()
  {
    super.onDestroy();
    getCurrentView().onDestroy();
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }

  public void onPause()
  {
    super.onPause();
    getCurrentView().onPause();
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

  public void onTabChanged(String tabId)
  {
    getCurrentView().onResume();
    // Tab ids must be numeric strings, or parseInt throws NumberFormatException. The parsed value
    // drives the visibility rules and also indexes the navigation button list for the title.
    int index = Integer.parseInt(tabId);
    if (index == 3)
      this.taskButton.setVisibility(View.VISIBLE);
    else
      this.taskButton.setVisibility(View.GONE);
    if (index == 1)
      this.feedbackButton.setVisibility(View.VISIBLE);
    else
      this.feedbackButton.setVisibility(View.GONE);
    if (index == 2)
      this.checkBoxView.setVisibility(View.VISIBLE);
    else
      this.checkBoxView.setVisibility(View.GONE);
    setTitleText(this.mNavigationButtonList.get(index).getText());
    // The info bar shows on pages 3 and 0 and hides on pages 1 and 2. Any other index leaves it
    // unchanged.
    switch (index)
    {
    case 3:
      getInfoBarView().setVisibility(View.VISIBLE);
      break;
    case 0:
      getInfoBarView().setVisibility(View.VISIBLE);
      break;
    case 1:
      getInfoBarView().setVisibility(View.GONE);
      break;
    case 2:
      getInfoBarView().setVisibility(View.GONE);
      break;
    default:
      break;
    }
  }

  public void onTitleItemClick(View view)
  {
  }
}
