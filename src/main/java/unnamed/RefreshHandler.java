/*
 * Handler that redraws the adapter's list when it receives what 0 and ignores every other code. It
 * is built without a Looper argument, so it runs on the Looper of the thread that creates it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{
  private SoftwareListAdapter adapter;

  RefreshHandler(SoftwareListAdapter paramSoftwareListAdapter)
  {
    this.adapter = paramSoftwareListAdapter;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      this.adapter.notifyDataSetChanged();
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
