/*
 * Click handler that clears the static visible flag, finishes the dialog activity and then shows a
 * long toast with the screenshot_need_root string.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.qqpimsecure.ui.activity.ScreenShotDlgActivity;
import com.tencent.qqpimsecurepad.R;

public final class ScreenShotRootErrorListener
  implements View.OnClickListener
{
  private ScreenShotDlgActivity activity;

  public ScreenShotRootErrorListener(ScreenShotDlgActivity paramScreenShotDlgActivity)
  {
    this.activity = paramScreenShotDlgActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The toast still shows after finish() because it only needs a Context.
    ScreenShotDlgActivity.visible = false;
    // Finishing comes before the toast, so the dialog closes first and the message appears after
    // it.
    this.activity.finish();
    Toast.makeText(this.activity, this.activity.getString(R.string.screenshot_need_root), Toast.LENGTH_LONG).show();
  }
}
