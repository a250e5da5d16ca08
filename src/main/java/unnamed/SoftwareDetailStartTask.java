/*
 * Runnable posted to the UI thread by the service connection. It refreshes the detail activity's
 * button state, reaching the activity through the connection's package-visible field.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

final class SoftwareDetailStartTask
  implements Runnable
{
  private SoftwareDetailServiceConnection listener;

  SoftwareDetailStartTask(SoftwareDetailServiceConnection paramSoftwareDetailServiceConnection)
  {
    this.listener = paramSoftwareDetailServiceConnection;
  }

  @Override
  public final void run()
  {
    SoftwareDetailActivity.refreshButtonState(this.listener.activity);
  }
}
