/*
 * Runs the location feedback submission on the handler's thread. Message 0 shows a progress
 * dialog, queues a 30-second timeout as message 1, and starts FeedbackSubmitTask on a new thread.
 * Message 1, coming from the task or from the timeout, closes the dialog, drops any still-queued
 * message 1, and shows a toast for result code 0, 1 or 2; other codes show no toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qqpimsecure.view.LocationFeedbackView;
import com.tencent.qqpimsecurepad.R;

public final class LocationFeedbackHandler extends Handler
{
  /**
   * Package-visible because FeedbackSubmitTask reads it to reach the view.
   */
  final LocationFeedbackView view;

  public LocationFeedbackHandler(LocationFeedbackView paramLocationFeedbackView)
  {
    this.view = paramLocationFeedbackView;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      LocationFeedbackView.setDialog(this.view, DialogFactory.createProgressDialog(LocationFeedbackView.getHostContext(this.view), this.view.getResources().getString(R.string.ZHENG_ZAI_TI_JIAO_QING_SHAO_HOU)));
      LocationFeedbackView.getDialog(this.view).show();
      // Closes the progress dialog if no result arrives within 30 seconds; its code -1 shows no
      // toast
      sendMessageDelayed(obtainMessage(1, -1, 0), 30000L);
      // The timeout is queued before the worker starts, so it exists even if the task's result
      // arrives quickly.
      new Thread(new FeedbackSubmitTask(this)).start();
      break;
    case 1:
      // Guards against the second of two results, such as the task's reply after the timeout
      // already ran, when the dialog has already been cleared.
      if (LocationFeedbackView.getDialog(this.view) != null)
      {
        LocationFeedbackView.getDialog(this.view).dismiss();
        LocationFeedbackView.setDialog(this.view, null);
      }
      // Removes the pending timeout once a real result is handled, so it cannot close a later
      // dialog.
      removeMessages(1);
      switch (paramMessage.arg1)
      {
      case 0:
        Toast.makeText(LocationFeedbackView.getViewContext(this.view), this.view.getResources().getString(R.string.TI_JIAO_CHENG_GONG_GAN_XIE_NIN_DE_FAN_KUI), Toast.LENGTH_SHORT).show();
        break;
      case 1:
        Toast.makeText(LocationFeedbackView.getAppContext(this.view), this.view.getResources().getString(R.string.WANG_LUO_CUO_WU), Toast.LENGTH_SHORT).show();
        break;
      case 2:
        Toast.makeText(LocationFeedbackView.getOwnerContext(this.view), this.view.getResources().getString(R.string.TI_JIAO_SHI_BAI), Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
      }
      break;
    default:
      break;
    }
  }
}
