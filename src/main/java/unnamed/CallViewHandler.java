/*
 * Main-thread message handler for the call view. Message 0 updates the info bar and starts a new
 * thread running CallViewLoadTask. Message 1 closes the progress dialog if it is showing. Message
 * 2 refreshes the host activity's navigation, picks the empty-state text for the current mode,
 * refreshes the list and then sends message 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.view.CallView;
import com.tencent.qqpimsecurepad.R;

public final class CallViewHandler extends Handler
{
  /**
   * Package-visible so CallViewLoadTask can reach the view through this handler.
   */
  final CallView view;

  public CallViewHandler(CallView callView)
  {
    this.view= callView;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      CallView.updateInfoBarText(this.view);
      // A new thread is created on each message 0, and it is stored on the view before it starts.
      CallView.setLoadThread(this.view, new Thread(new CallViewLoadTask(this)));
      CallView.peekLoadThread(this.view).start();
      break;
    case 1:
      // Checking for null and isShowing lets message 1 arrive when no dialog is open.
      if ((CallView.peekProgressDialog(this.view) != null) && (CallView.peekProgressDialog(this.view).isShowing()))
        CallView.peekProgressDialog(this.view).dismiss();
      break;
    case 2:
      // Mode 0 expects the context to be an InterruptCenterActivity and any other mode expects a
      // SecureSpaceActivity; the casts fail otherwise.
      if (CallView.peekMode(this.view)==0)
      {
    	((InterruptCenterActivity)CallView.peekContext(this.view)).refreshNavigationMessages();
        if (CallView.peekDataListFirst(this.view).size() > 0)
          CallView.hideCallMessage(this.view);
        else
          CallView.showNotCallFilterMessage(this.view, R.string.not_call_filter_record);
      } else {
    	((SecureSpaceActivity)CallView.peekContext(this.view)).updateNavigationMessages();
        if (CallView.peekDataListSecond(this.view).size() > 0)
          CallView.hideSecureMessage(this.view);
        else
          CallView.showNotCallSecureMessage(this.view, R.string.not_call_secure_record);
      }
      this.view.refreshListData();
      // Sending 1 here closes the progress dialog once the list has been refreshed.
      view.handler.sendEmptyMessage(1);
    }
  }
}
