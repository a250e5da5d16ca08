/*
 * An action button with the zajiang label and the constant 1, which keeps its host so that
 * onAction can read the host's context.
 */
package unnamed;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class DownloadActionButton
  extends ActionDialogHost.ActionButton
{
  private ActionDialogHost host;

  public DownloadActionButton(ActionDialogHost dialogDelegate, int position, int refreshed)
  {
    dialogDelegate.super(R.string.action_btn_zajiang, 1);
    this.host = dialogDelegate;
  }
  
  @Override
  public final void onAction(Dialog dialog)
  {
    // With no network it shows the error toast and leaves the dialog open. Otherwise it dismisses
    // the dialog and opens the fixed download address.
    if (!ActionDialogHost.isNetworkAvailable(host.context))
    {
      ToastUtil.showText(host.context, host.context.getResources().getString(R.string.action_network_error));
      return;
    }
    dialog.dismiss();
    ActionDialogHost.openUrl(host.context, "http://downloads.example/g/s?aid=gqget&g_f=7279");
  }
}
