/*
 * Click handler that only dismisses its dialog; the view argument is not kept.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.CallView;

public final class CallViewDismissListener implements View.OnClickListener
{
  public CallViewDismissListener(CallView callView, Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
private Dialog dialog;
}
