/*
 * Shows a screenshot file full-screen and schedules a delayed message to a handler created with
 * the activity. The file path comes from the "strFileName" intent extra. A decode that fails
 * leaves the image empty, but the timer is still scheduled. A static visible flag is true from
 * onCreate and false after onPause or onDestroy, whichever comes first.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.tencent.qqpimsecurepad.R;

import unnamed.ScreenShotPreviewHandler;

public class ScreenShotPreviewActivity
  extends Activity
{
  public static boolean visible = false;
  private ImageView previewImage;
  private String fileName;
  /**
   * Created in the constructor, so it exists before onCreate posts to it.
   */
  private Handler handler;
  
  public ScreenShotPreviewActivity()
  {
    ScreenShotPreviewHandler localScreenShotPreviewHandler = new ScreenShotPreviewHandler(this);
    this.handler = localScreenShotPreviewHandler;
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.screenshot_preview);
    visible = true;
    this.previewImage = ((ImageView)findViewById(R.id.image));
    String str = getIntent().getStringExtra("strFileName");
    this.fileName = str;
    // With no file name, no decode is tried and the ImageView keeps its layout default.
    if (this.fileName != null)
    {
      String str1 = this.fileName;
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. A 1280x800 shot then needs
      // about 2 MB instead of 4 MB.
      localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
      localOptions.inPurgeable = true;
      localOptions.inInputShareable = true;
      Bitmap localBitmap = BitmapFactory.decodeFile(str1, localOptions);
      // decodeFile returns null for an unreadable or missing file. In that case the image is not
      // set.
      if (localBitmap != null) {
        this.previewImage.setImageBitmap(localBitmap);
      }
    }
    // Message 0 reaches the handler after 2000 ms, whether or not the image loaded.
    this.handler.sendEmptyMessageDelayed(0, 2000L);
  }
  
  public void onDestroy()
  {
    visible = false;
    super.onDestroy();
  }
  
  public void onPause()
  {
    // Cleared on pause as well, so the flag is false as soon as the screen leaves the foreground.
    visible = false;
    super.onPause();
  }
}
