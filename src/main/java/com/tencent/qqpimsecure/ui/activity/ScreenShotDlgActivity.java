/*
 * Shows the dialog that asks for root access, wiring its grant and back buttons to listeners. A
 * public static flag is true from onCreate until onDestroy, so the dialog's state can be read
 * without an instance. Because the flag is shared, it reflects whichever instance last changed it.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecurepad.R;

import unnamed.RootDialogs;
import unnamed.ScreenShotOpenListener;
import unnamed.ScreenShotRootErrorListener;

public class ScreenShotDlgActivity
  extends Activity
{
  /**
   * Shared by all instances: set in onCreate, cleared in onDestroy.
   */
  public static boolean visible = false;
  private ButtonView grantRootButton;
  private ButtonView backButton;
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.dialog_grant_root);
    visible = true;
    this.grantRootButton = ((ButtonView)findViewById(R.id.grant_root));
    this.backButton = ((ButtonView)findViewById(R.id.back));
    // The intent found by RootDialogs is handed to the grant button's listener.
    Intent localIntent = RootDialogs.findSuperUserIntent(this);
    this.grantRootButton.setOnClickListener(new ScreenShotOpenListener(this, localIntent));
    // The back button gets its own listener, built only from this activity.
    this.backButton.setOnClickListener(new ScreenShotRootErrorListener(this));
  }
  
  public void onDestroy()
  {
    // Cleared before the framework teardown runs.
    visible = false;
    super.onDestroy();
  }
}
