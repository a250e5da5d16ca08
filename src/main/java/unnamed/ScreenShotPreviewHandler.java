/*
 * Handler that finishes the preview activity on any message, whatever its what value. It runs on
 * the looper of the thread that created it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.ScreenShotPreviewActivity;

public final class ScreenShotPreviewHandler extends Handler
{
  private ScreenShotPreviewActivity activity;

  public ScreenShotPreviewHandler(ScreenShotPreviewActivity paramScreenShotPreviewActivity)
  {
    this.activity = paramScreenShotPreviewActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    this.activity.finish();
    super.handleMessage(paramMessage);
  }
}
