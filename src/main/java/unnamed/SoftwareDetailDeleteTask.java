/*
 * Runs on its own thread and asks the activity's download binder to remove the task for the
 * activity's app package name. The binder and the app info must both be set by then.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

final class SoftwareDetailDeleteTask
  implements Runnable
{
  private SoftwareDetailConfirmListener task;

  SoftwareDetailDeleteTask(SoftwareDetailConfirmListener paramSoftwareDetailConfirmListener)
  {
    this.task = paramSoftwareDetailConfirmListener;
  }

  @Override
  public final void run()
  {
    SoftwareDetailActivity.getDownloadBinder(this.task.listener.activity).removeTask(SoftwareDetailActivity.getAppInfo(this.task.listener.activity).getPkgName());
  }
}
