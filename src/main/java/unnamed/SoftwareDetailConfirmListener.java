/*
 * Positive-button handler that starts a new thread running SoftwareDetailDeleteTask and then
 * dismisses the dialog without waiting for that thread.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class SoftwareDetailConfirmListener
  implements View.OnClickListener
{
  /**
   * Package-visible so the delete task can reach the activity as task.listener.activity.
   */
  final SoftwareDetailCancelListener listener;
  private Dialog dialog;

  SoftwareDetailConfirmListener(SoftwareDetailCancelListener paramSoftwareDetailCancelListener, Dialog paramDialog)
  {
    this.listener = paramSoftwareDetailCancelListener;
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    Thread localThread = new Thread(new SoftwareDetailDeleteTask(this));
    localThread.start();
    this.dialog.dismiss();
  }
}
