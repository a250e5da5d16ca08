package unnamed;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class DownloadActionButtonAlt
  extends ActionDialogHost.ActionButton
{
  private ActionDialogHost host;

  /**
   * position and incoming are not used. Behaves like DownloadActionButton: no network keeps the
   * dialog open with a toast.
   */
  public DownloadActionButtonAlt(ActionDialogHost producer, int position, int incoming)
  {
    producer.super(R.string.action_btn_zajiang, 1);
    this.host = producer;
  }
  
  @Override
  public final void onAction(Dialog dialog)
  {
    if (!ActionDialogHost.isNetworkAvailable(host.context))
    {
      ToastUtil.showText(host.context, host.context.getResources().getString(R.string.action_network_error));
      return;
    }
    dialog.dismiss();
    ActionDialogHost.openUrl(host.context, "http://downloads.example/g/s?aid=gqget&g_f=7279");
  }
}
