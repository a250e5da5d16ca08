/*
 * Refreshes the secure-space screens from posted messages. Every message first updates the
 * navigation messages. Message 0 then resumes the current view if it is a MessageView or
 * SecureSmsDialogueModeView, and message 1 resumes it if it is a CallView. The SMS and call
 * listeners post 0 and 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.view.CallView;
import com.tencent.qqpimsecure.view.MessageView;
import com.tencent.qqpimsecure.view.SecureSmsDialogueModeView;

public final class SecureSpaceHandler extends Handler
{
  private SecureSpaceActivity activity;

  public SecureSpaceHandler(SecureSpaceActivity paramSecureSpaceActivity)
  {
    this.activity = paramSecureSpaceActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Runs for every what value, including ones the switch ignores.
    this.activity.updateNavigationMessages();
    switch (paramMessage.what)
    {
    case 0:
      if (((this.activity.getCurrentView() instanceof MessageView)) || ((this.activity.getCurrentView() instanceof SecureSmsDialogueModeView)))
        this.activity.getCurrentView().onResume();
      break;
    case 1:
      if ((this.activity.getCurrentView() instanceof CallView))
        this.activity.getCurrentView().onResume();
      break;
    default:
      break;
    }
  }
}
