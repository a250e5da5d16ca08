/*
 * Shows the contact selectors for SMS reporting, built by ContactSelectorSaver, with an OK button
 * in the header. The button is added disabled and handed to the first selector view. This class
 * never enables it or handles its click.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.ContactSelectorView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.ContactSelectorSaver;
import unnamed.HeaderButtons;

public class SmsReportActivity
  extends BaseNavigationActivity
{
  public int getInfoBarType()
  {
    return 0;
  }
  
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
    // The first element must be a ContactSelectorView, or the cast in onCreate fails.
    return ContactSelectorSaver.createContactSelectors(this);
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    View localView = addButton(HeaderButtons.okButton(), 0);
    // The button starts disabled. Only the selector view, which receives it below, holds a
    // reference to it.
    localView.setEnabled(false);
    ContactSelectorView localContactSelectorView = (ContactSelectorView)this.mNavigationViewList.get(0);
    localContactSelectorView.setTitleButtonView(localView);
    setTitleText(R.string.sms_report);
  }
  
  /**
   * Title clicks are not handled here.
   */
  public void onTitleItemClick(View paramView) {}
}
