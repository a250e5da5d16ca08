/*
 * Shows the full-screen disclaimer screen. The agreement link is inserted into the tip text as
 * HTML. Taps on the text go to one listener and the next button to another, and a clean-up task
 * runs on a background thread. openMainActivity is the static hop to the main screen: it starts
 * MainActivity and finishes this activity.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.slide.SlideCallBackInterface;
import com.tencent.qqpimsecurepad.R;

import unnamed.DeviceProfiles;
import unnamed.SlideHelperCleanTask;
import unnamed.SlideHelperEnableListener;
import unnamed.SlideHelperSayTipsListener;

public class SlideHelperActivity
  extends Activity
  implements SlideCallBackInterface
{
  private ButtonView nextButton;
  /**
   * A template with two %s slots, filled with the link URL and then the link text. onCreate
   * replaces it with the filled result.
   */
  private String linkHtmlFormat = "<font color=\"#047ecb\"><a href='%s'>%s</a></font>";
  
  public static void openMainActivity(SlideHelperActivity paramSlideHelperActivity)
  {
    Intent localIntent = new Intent(paramSlideHelperActivity, MainActivity.class);
    paramSlideHelperActivity.startActivity(localIntent);
    // Finishing removes this screen from the back stack, so back from the main screen does not
    // return here.
    paramSlideHelperActivity.finish();
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // FLAG_FULLSCREEN hides the status bar.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.layout_disclaimer_tips);
    ((LinearLayout)findViewById(R.id.background_title_image)).setBackgroundResource(DeviceProfiles.getProfile().getTitleIcon());
    ((TextView)findViewById(R.id.root_help)).getPaint().setFakeBoldText(true);
    this.linkHtmlFormat = String.format(this.linkHtmlFormat, new Object[] { DeviceProfiles.getProfile().getAgreementUrl(), getString(R.string.software_link) });
    // The front tip, the link and the back tip are joined before parsing, so the link sits inside
    // a single Spanned.
    Spanned localSpanned = Html.fromHtml(getString(R.string.say_software_tips_front) + this.linkHtmlFormat + getString(R.string.say_software_tips_back));
    TextView localTextView = (TextView)findViewById(R.id.software_say_tips_back);
    localTextView.setText(localSpanned);
    // Taps anywhere on the tip text go to this listener.
    localTextView.setOnClickListener(new SlideHelperSayTipsListener(this));
    this.nextButton = ((ButtonView)findViewById(R.id.next_button));
    this.nextButton.setOnClickListener(new SlideHelperEnableListener(this));
    // A new thread starts on every onCreate. The task receives this activity.
    new Thread(new SlideHelperCleanTask(this)).start();
  }
  
  /**
   * The slide callbacks have empty bodies here.
   */
  public void onNextCanvas(int paramInt) {}
  
  public void onResume()
  {
    super.onResume();
  }
  
  public void onSlideStart() {}
  
  public void onSlideStop() {}
}
